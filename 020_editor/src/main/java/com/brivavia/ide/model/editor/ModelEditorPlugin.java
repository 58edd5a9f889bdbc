package com.brivavia.ide.model.editor;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.ui.EclipseUIPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.wst.xml.core.internal.provisional.contenttype.ContentTypeIdForXML;
import org.osgi.framework.BundleContext;

public final class ModelEditorPlugin extends EMFPlugin {
	/**
	 * Keep track of the singleton.
	 */
	public static final ModelEditorPlugin INSTANCE = new ModelEditorPlugin();

	/**
	 * Keep track of the plugin implementation.
	 */
	private static Implementation plugin;

	/**
	 * Create the instance.
	 */
	public ModelEditorPlugin() {
		// No delegate locators are passed; resources are resolved only through the plugin
		// implementation.
		super(new ResourceLocator[] {});
	}

	/**
	 * Returns the master resource locator that can be used to find any
	 * resource.
	 * 
	 * @return the plugin implementation.
	 */
	public ResourceLocator getPluginResourceLocator() {
		// Null until the Eclipse runtime has constructed Implementation, which assigns the static
		// field.
		return plugin;
	}

	/**
	 * The plugin instance implementation.
	 */
	public static Implementation getPlugin() {
		return plugin;
	}

	/**
	 * The actual implementation of the plugin.
	 */
	public static class Implementation extends EclipseUIPlugin {
		/**
		 * Creates the singleton instance.
		 */
		public Implementation() {
			super();

			// Remember the static instance.
			//
			plugin = this;
		}

		@Override
		public void start(BundleContext context) throws Exception {
			super.start(context);
			
			// Register model.xml with the XML content type
			IContentType contentType = Platform.getContentTypeManager().getContentType(ContentTypeIdForXML.ContentTypeID_SSEXML);
	        // Associates model.xml with the SSE XML content type, so XML tooling handles these
	        // files while the bundle runs.
	        contentType.addFileSpec("model.xml", IContentType.FILE_EXTENSION_SPEC);
		}
		
		@Override
		public void stop(BundleContext context) throws Exception {
			super.stop(context);
			
			IContentType contentType = Platform.getContentTypeManager().getContentType(ContentTypeIdForXML.ContentTypeID_SSEXML);
	        // Undoes the file spec added in start, so the association lasts only while the bundle
	        // is active.
	        contentType.removeFileSpec("model.xml", IContentType.FILE_EXTENSION_SPEC);
		}

	}
}
