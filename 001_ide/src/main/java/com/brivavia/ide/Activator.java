/*
 * Plug-in activator that keeps the running instance in a static field from start to stop, so
 * getDefault returns null before start and after stop. Stopping also resets the workbench
 * preference PLUGINS_NOT_ACTIVATED_ON_STARTUP to its default before the superclass shuts down.
 */
package com.brivavia.ide;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.util.PrefUtil;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.brivavia.ide";// $NON-NLS-1$
	private static Activator plugin;

	public void start(BundleContext context) throws Exception,
			RemoteException, MalformedURLException {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		IPreferenceStore pStore = PrefUtil.getInternalPreferenceStore();
		pStore.setToDefault("PLUGINS_NOT_ACTIVATED_ON_STARTUP");
		// Cleared before super.stop, so other code calling getDefault during shutdown gets null.
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

}
