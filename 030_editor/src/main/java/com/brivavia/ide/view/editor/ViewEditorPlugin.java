package com.brivavia.ide.view.editor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.ui.EclipseUIPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * EMF plug-in singleton. The constructor also stores the instance in fPlugin, which image lookups
 * use.
 */
public final class ViewEditorPlugin extends EMFPlugin {

	//The singleton instance of the plug-in
	//
	public static final ViewEditorPlugin INSTANCE = new ViewEditorPlugin();

	//The actual implementation of the plug-in
	//
	static Implementation plugin;

	private static ViewEditorPlugin fPlugin;

	/**
	 * Create the instance
	 */
	public ViewEditorPlugin() {
		// An empty array means no delegate resource locators.
		super(new ResourceLocator[] {});
		fPlugin = this;
	}

	/**
	 * Resolves the given path against the plug-in's base URL.
	 */
	private static URL getPluginImageURL(Object plugin, String path)
			throws MalformedURLException {
		URL url = ((EMFPlugin) plugin).getBaseURL();
		// A relative path such as icons/x.gif is resolved against the base URL.
		return new URL(url, path);
	}

	public static ImageDescriptor getImageDescriptor(String xPath) {
		ImageDescriptor descriptor = null;
		try {
			// Any failure yields null, so callers must handle a missing descriptor.
			descriptor = ImageDescriptor.createFromURL(getPluginImageURL(
					fPlugin, xPath));
		} catch (Exception e) {
		}
		return descriptor;
	}

	/**
	 * Returns the plugin resource locator
	 * 
	 * @return the plugin resource locator
	 */
	public final ResourceLocator getPluginResourceLocator() {
		return plugin;
	}

	/**
	 * Returns the singleton instance of the Eclipse plugin
	 * 
	 * @return the singleton instance of the Eclipse plugin
	 */
	public static Implementation getPlugin() {
		return plugin;
	}

	public static class Implementation extends EclipseUIPlugin {
		/**
		 * Creates an instance
		 */
		public Implementation() {
			super();

			// Set when the platform instantiates Implementation. It is null before that.
			plugin = this;
		}

	}

}
