/*
 * Builds a model query condition from an extension element. The "class" attribute is loaded
 * through the class loader of the contributing bundle. DoradoBeanUtil then instantiates it with
 * the caller's adapter typed as IAdaptable.
 */
package com.brivavia.ide.extension.provider;

import com.brivavia.ide.core.util.condition.IDoradoModelQueryCondition;
import com.brivavia.ide.internal.reflect.DoradoBeanUtil;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;

/**
 * 模型查询条件提供类。
 * 
 */
public class DoradoExtensionModelQueryConditionProvider implements IDoradoExtensionModelQueryConditionProvider {
	private IConfigurationElement configurationElement;
	protected String contributorName;

	public DoradoExtensionModelQueryConditionProvider(IConfigurationElement element) {
		this.configurationElement = element;
		// The contributor name is resolved once here and later used as the bundle symbolic name
		// for class loading.
		contributorName = element.getDeclaringExtension().getContributor().getName();
	}

	public IDoradoModelQueryCondition getModelQueryCondition(IAdaptable adapter) {
		IDoradoModelQueryCondition condition = null;
		try {
			// A class that cannot be found is printed, and null is returned.
			Class clazz = Platform.getBundle(contributorName).loadClass(configurationElement.getAttribute("class"));

			// Each row pairs a declared type with its value for DoradoBeanUtil.
			Object objs[][] = { { IAdaptable.class, adapter } };

			condition = (IDoradoModelQueryCondition) DoradoBeanUtil.getInstance(clazz, objs);
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return condition;
	}

}
