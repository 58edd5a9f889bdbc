/*
 * Builds a list of stencil proxy providers, one for each configuration element contributed to the
 * stencil extension point. It visits the extensions and then their elements in the order the
 * registry reports them.
 */
package com.brivavia.ide.extension.util;

import com.brivavia.ide.extension.provider.DoradoExtensionStencilProxyProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class DoradoExtensionStencilUtil {
	/**
	 * The declared return type is List rather than Collection, so callers may rely on that order.
	 */
	public static List getStencilProvider(){
		List stencilProviders = new ArrayList();
		IExtensionRegistry er = Platform.getExtensionRegistry();
		IExtensionPoint ep = er.getExtensionPoint("com.brivavia.ide.extension2", "stencil");
		// Without the extension point, the result is an empty list, never null.
		if(ep != null){
			IExtension[] extensions = ep.getExtensions();
			for(int j=0;j<extensions.length;j++){
				IConfigurationElement[] ces = extensions[j].getConfigurationElements();
				for(int i=0;i<ces.length;i++){
					stencilProviders.add(new DoradoExtensionStencilProxyProvider(ces[i]));
	            }
	        }
			return stencilProviders;
		}
		return stencilProviders;
	}
}
