/*
 * Indexes wizard providers contributed to the newObjectWizard extension point by each element's
 * ruleName attribute, creating one provider for each configuration element.
 */
package com.brivavia.ide.extension.util;

import com.brivavia.ide.extension.provider.DoradoExtensionWizardProvider;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class DoradoExtensionWizardUtil {
	public static Map getWizardProvider(){
		Map map = new HashMap();
		IExtensionRegistry er = Platform.getExtensionRegistry();
		IExtensionPoint ep = er.getExtensionPoint("com.brivavia.ide.extension2", "newObjectWizard");
		// An absent extension point returns an empty map.
		if(ep != null){
			IExtension[] extensions = ep.getExtensions();
			for(int j=0;j<extensions.length;j++){
				IConfigurationElement[] ces = extensions[j].getConfigurationElements();
				for(int i=0;i<ces.length;i++){
					// If two elements share a ruleName, the one visited later replaces the earlier
					// one. A missing attribute gives a null key, which HashMap accepts.
					String ruleName = ces[i].getAttribute("ruleName");
					map.put(ruleName,new DoradoExtensionWizardProvider(ces[i]));
	            }
	        }
			return map;
		}
		return map;
	}
}
