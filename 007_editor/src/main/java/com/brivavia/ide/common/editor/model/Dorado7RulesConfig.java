/*
 * Keeps one rules config per adaptable in the Activator's config map. getInstance builds an entry
 * lazily, passing false for isUpdate. sendNotify builds a new config for the adapted IProject,
 * passing true, and replaces that project's entry. The constructor runs initialize and only prints
 * its exceptions, so a config can end up cached even when setup failed.
 */
package com.brivavia.ide.common.editor.model;

import com.brivavia.ide.common.editor.Activator;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Display;

public class Dorado7RulesConfig extends  DoradoRulesConfig {
	/**
	 * Holds the config most recently built by getInstance, which may differ from the one
	 * getInstance returns for another adapter.
	 */
	public static Dorado7RulesConfig instance;

	private Dorado7RulesConfig(IAdaptable adapter,Boolean isUpdate) {
		super(adapter,isUpdate);
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static Dorado7RulesConfig getInstance(IAdaptable adapter) {
		if (Activator.getDefault().getConfigMap().get(adapter) == null) {
			instance = new Dorado7RulesConfig(adapter,new Boolean(false));
			Activator.getDefault().getConfigMap().put(adapter, instance);
		}
		return (Dorado7RulesConfig) Activator.getConfigMap().get(adapter);
	}
	public void sendNotify(IAdaptable adapter) {
		try {
			IProject project = (IProject)adapter.getAdapter(IProject.class);
			// The cache key here is the IProject adapted from the argument, not the argument
			// itself.
			Dorado7RulesConfig rulesConfig = new Dorado7RulesConfig(project,new Boolean(true));
			// Remove previously cached rules
			Activator.getConfigMap().remove(project);
			Activator.getConfigMap().put(project, rulesConfig);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void sendRuleNoMatchNotify() {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
			}
		});
	}
	/**
	 * Reports a match unconditionally.
	 */
	public boolean comparePackageInfo() {
		return true;

	}


}
