/*
 * Keeps the running bundle instance in a static field from start to stop, so getDefault returns it
 * while the bundle is active and null otherwise.
 */
package com.brivavia.ide.studio;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the studio bundle; LogUtil writes to its log.
 */
public class Activator extends Plugin {

	public static final String PLUGIN_ID = "com.brivavia.ide.studio";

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
