package com.brivavia.ide.jsdoc;

import com.brivavia.ide.jsdoc.factory.JsDocAdapterFactory;
import com.brivavia.ide.jsdoc.model.JsDocModelFactory;

import java.util.Map;

import net.sf.json.JSON;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.brivavia.ide.jsdoc";

	// The shared instance
	private static Activator plugin;
	
	private JsDocAdapterFactory jsDocAdapterFactory;
	private Map jsDocMap;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		
		jsDocAdapterFactory = new JsDocAdapterFactory();
		// Registers the adapter factory for JSON values so JSON models can be adapted through the
		// platform adapter manager. The same instance is passed to unregisterAdapters in stop().
		Platform.getAdapterManager().registerAdapters(jsDocAdapterFactory, JSON.class);
		// The map is loaded once at start. getJsDocMap() returns null until start() has run.
		jsDocMap = JsDocModelFactory.getJsDocMap();
	}

	public Map getJsDocMap() {
		return jsDocMap;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
		// Unregisters the exact factory instance registered in start().
		Platform.getAdapterManager().unregisterAdapters(jsDocAdapterFactory);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		// This is null before start() and again after stop().
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
