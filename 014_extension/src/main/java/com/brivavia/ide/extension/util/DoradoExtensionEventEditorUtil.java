/*
 * Gathers the raw configuration elements contributed to the eventEditor extension point and
 * returns them unwrapped, so the caller reads their attributes itself.
 */
package com.brivavia.ide.extension.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class DoradoExtensionEventEditorUtil {
	public static Collection getEventEditorProvider(){
		List eventEditorProviders = new ArrayList();
		IExtensionRegistry er = Platform.getExtensionRegistry();
		IExtensionPoint ep = er.getExtensionPoint("com.brivavia.ide.extension2", "eventEditor");
		// A missing extension point yields an empty list rather than null.
		if(ep != null){
			IExtension[] extensions = ep.getExtensions();
			for(int j=0;j<extensions.length;j++){
				IConfigurationElement[] ces = extensions[j].getConfigurationElements();
				for(int i=0;i<ces.length;i++){
					// Elements keep registry order, extension by extension, because they are
					// appended to a list.
					eventEditorProviders.add(ces[i]);
	            }
	        }
			return eventEditorProviders;
		}
		return eventEditorProviders;
	}
}
