package com.brivavia.ide.common.editor;

import com.brivavia.ide.extension.util.DoradoExtensionWizardUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.brivavia.ide.common.editor2"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	private static Map configMap = new HashMap();
	
	/**
	 * LinkedHashMap keeps entries in insertion order. The map is static, so every editor in this
	 * plug-in shares it.
	 */
	private static Map eventEditorStackMap = new LinkedHashMap();
	
	private static Map dataModelWizards = new HashMap();
	
	public static Map getEventEditorStackMap() {
		return eventEditorStackMap;
	}
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Until start runs, getDataModelWizards returns the empty map created when the class
		// loads.
		dataModelWizards = DoradoExtensionWizardUtil.getWizardProvider();
	}

	public static Map getDataModelWizards() {
		return dataModelWizards;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// This is cleared before super.stop, so getDefault returns null from the moment stopping
		// begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	
	public static Map getConfigMap() {
		return configMap;
	}
}
