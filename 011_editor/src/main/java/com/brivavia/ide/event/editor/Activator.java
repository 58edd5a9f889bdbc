package com.brivavia.ide.event.editor;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the client-events text editor bundle. Its preference store holds the annotation
 * settings of the editor's viewer.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.brivavia.ide.event.editor3";

	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}
}
