/*
 * Connects the add-on to EMF's plugin model: INSTANCE is the EMF-side singleton, and constructing
 * the nested Implementation stores it in a static field that INSTANCE then reports as its resource
 * locator. That field is therefore null until an Implementation exists. While the Implementation
 * is started, the structured XML content type also claims the file extension dbm.xml.
 */
package com.brivavia.ide.addon.jdbc;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.ui.EclipseUIPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.wst.xml.core.internal.provisional.contenttype.ContentTypeIdForXML;
import org.osgi.framework.BundleContext;

public class JdbcAddonPlugin extends EMFPlugin {
	public static final JdbcAddonPlugin INSTANCE = new JdbcAddonPlugin();

	private static Implementation plugin;

	public JdbcAddonPlugin() {
		super(new ResourceLocator[] {});
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return plugin;
	}

	public static Implementation getPlugin() {
		return plugin;
	}

	public static class Implementation extends EclipseUIPlugin {
		
		public Implementation() {
			super();
			plugin = this;
		}
		
		@Override
		public void start(BundleContext context) throws Exception {
			super.start(context);
			IContentType contentType = Platform.getContentTypeManager().getContentType(ContentTypeIdForXML.ContentTypeID_SSEXML);
			// Removed again in stop, so the association lasts only while the plugin runs.
			contentType.addFileSpec("dbm.xml", IContentType.FILE_EXTENSION_SPEC);
			
		}

		@Override
		public void stop(BundleContext context) throws Exception {
			super.stop(context);
			IContentType contentType = Platform.getContentTypeManager().getContentType(ContentTypeIdForXML.ContentTypeID_SSEXML);
			contentType.removeFileSpec("dbm.xml", IContentType.FILE_EXTENSION_SPEC);
		}

	}

}
