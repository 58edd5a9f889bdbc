/*
 * Collects one query-condition provider for each configuration element contributed to the
 * modelQueryConditions extension point of the extension2 namespace. It walks every extension and
 * then each of that extension's elements in the order the registry reports them.
 */
package com.brivavia.ide.extension.util;

import com.brivavia.ide.extension.provider.DoradoExtensionModelQueryConditionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * 扩展modelQueryCondition
 */
public class DoradoExtendisonModelQueryConditionUtil {
	public static Collection getModelQueryConditionProvider(){
		List modelQueryConditionProviders = new ArrayList();
		IExtensionRegistry er = Platform.getExtensionRegistry();
		IExtensionPoint ep = er.getExtensionPoint("com.brivavia.ide.extension2", "modelQueryConditions");
		// When the extension point is not registered, the loops are skipped and the empty list is
		// returned, so callers never receive null.
		if(ep != null){
			IExtension[] extensions = ep.getExtensions();
			for(int j=0;j<extensions.length;j++){
				IConfigurationElement[] ces = extensions[j].getConfigurationElements();
				for(int i=0;i<ces.length;i++){
					// Each element is wrapped as given, with no attribute read or checked here, so
					// repeated contributions are all kept.
					modelQueryConditionProviders.add(new DoradoExtensionModelQueryConditionProvider(ces[i]));
	            }
	        }
			return modelQueryConditionProviders;
		}
		return modelQueryConditionProviders;
	}
}
