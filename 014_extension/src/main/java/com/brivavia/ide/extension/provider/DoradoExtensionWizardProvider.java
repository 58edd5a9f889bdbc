/*
 * Builds a parameter-setting wizard from an extension element. Callers first set the editor
 * adapter and the EObject, and edit mode if needed. getDataModelWizard loads the "class" from the
 * contributing bundle and builds a fresh IDataModel from the "provider" class. It then has
 * DoradoBeanUtil create the wizard from adapter, object and data model, adding true in edit mode.
 */
package com.brivavia.ide.extension.provider;

import com.brivavia.ide.core.wizard.IDoradoDataModelWizard;
import com.brivavia.ide.internal.reflect.DoradoBeanUtil;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;

/**
 * 参数设置对话框信息类。
 * 
 */
public class DoradoExtensionWizardProvider implements IDoradoExtensionWizardProvider {
	protected String ruleName;
	protected String contributorName;
	protected IConfigurationElement configurationElement;
	protected IDoradoDataModelWizard dataModelWizard;
	protected EObject object;
	protected IAdaptable adapter;
	protected IDataModelProvider dataModelProvider;
	/**
	 * This flag is exposed both as a public field and through accessors. The default false selects
	 * the three-argument creation path.
	 */
	public boolean isEdit = false;

	public DoradoExtensionWizardProvider(IConfigurationElement element) {
		this.configurationElement = element;
		contributorName = element.getDeclaringExtension().getContributor().getName();
	}

	public String getName() {
		return configurationElement.getAttribute("name");
	}

	public String getIORule() {
		ruleName = configurationElement.getAttribute("ruleName");
		return ruleName;
	}

	public IDoradoDataModelWizard getDataModelWizard() {

		try {
			Class clazz = Platform.getBundle(contributorName).loadClass(configurationElement.getAttribute("class"));
			if (isEdit) {
				// The extra Boolean entry marks edit mode, and create mode passes only the first
				// three entries.
				Object objs[][] = { { IAdaptable.class, adapter }, { EObject.class, object }, { IDataModel.class, createDataModel() }, { Boolean.class, true } };
				dataModelWizard = (IDoradoDataModelWizard) DoradoBeanUtil.getInstance(clazz, objs);
			} else {
				Object objs[][] = { { IAdaptable.class, adapter }, { EObject.class, object }, { IDataModel.class, createDataModel() } };
				dataModelWizard = (IDoradoDataModelWizard) DoradoBeanUtil.getInstance(clazz, objs);
			}

		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// If loading fails, the wizard built by an earlier call, or null, is returned.
		return dataModelWizard;
	}

	public void setEObject(EObject object) {
		this.object = object;
	}

	public void setEditorPart(IAdaptable adapter) {
		this.adapter = adapter;
	}

	private IDataModel createDataModel() {
		// The provider is built from the current adapter and object, so the setters must run
		// before getDataModelWizard.
		return DataModelFactory.createDataModel(getDataModelProvider());
	}

	private IDataModelProvider getDataModelProvider() {
		try {
			Class clazz = Platform.getBundle(contributorName).loadClass(configurationElement.getAttribute("provider"));
			Object objs[][] = { { IAdaptable.class, adapter }, { EObject.class, object } };
			dataModelProvider = (IDataModelProvider) DoradoBeanUtil.getInstance(clazz, objs);
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// If loading fails, the earlier provider or null is what DataModelFactory receives.
		return dataModelProvider;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

}
