/*
 * Constants shared by the facet install delegates: template folder paths inside the template
 * bundles, and the boot.js path relative to the web root.
 */
package com.brivavia.ide.ui.facets;

import org.eclipse.wst.common.project.facet.core.IDelegate;

public interface IDoradoDelegate 
	extends IDelegate
{
	public static final String CLIENT_WEB_PATH = "client/web/";
	
	public static final String STANDARD_WEB_PATH = "standard/web/";

	public static final String LIB_PATH = "/";
	
	public static final String BOOT_JS_PATH = "scripts/boot.js";
}
