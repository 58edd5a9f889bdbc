package com.brivavia.ide.common;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.BundleContext;

/**
 * Plug-in activator of the shared settings. The preference store holds the settings of the installation
 * (configuration scope, shared by all workspaces); the instance store holds the workspace's own copy, which
 * older settings (e.g. the licence key) were kept in.
 */
public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.brivavia.ide.common";
	private static Activator plugin;
	private IPreferenceStore preferenceStore;
	private IPreferenceStore preferenceInstanceStore;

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

	public IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, PLUGIN_ID);
		}
		return preferenceStore;
	}

	public IPreferenceStore getPreferenceInstanceStore() {
		if (preferenceInstanceStore == null) {
			preferenceInstanceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, PLUGIN_ID);
		}
		return preferenceInstanceStore;
	}

	public IWorkbench getWorkbench() {
		return super.getWorkbench();
	}
}
