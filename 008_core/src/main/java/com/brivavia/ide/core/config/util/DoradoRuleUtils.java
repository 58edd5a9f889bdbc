/*
 * Runs a rule update as a separate Java application and walks rule trees. launch resolves the
 * selected element to a project and finds or creates a Java application launch configuration named
 * after it. It then fills in the project, working directory, main class and program arguments,
 * saves the configuration and starts it in run mode. getSubRules flattens every descendant of a
 * rule into a list the caller supplies.
 */
package com.brivavia.ide.core.config.util;

import com.brivavia.dorado.idesupport.model.Rule;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;

/**
 * @description Rule相关工具类
 */
public class DoradoRuleUtils {
	
	/**
	 * 启动java执行
	 * @param propertySource 当前所选的项目
	 * @param rulesFile 当前所选的规则文件
	 * @param homeFolder 当前所要生成固化页面的目录
	 * @return {@link ILaunch}
	 * @throws CoreException
	 */
	public static ILaunch launch(IAdaptable propertySource,File rulesFile,String homeFolder) throws CoreException{
		IProject project = null; 
		// A selection that is not itself a project is asked for its IProject adapter.
		if( !(propertySource instanceof IProject)){
			project = (IProject)propertySource.getAdapter(IProject.class);
		}else{
			project = (IProject)propertySource;
		}
		
		IJavaProject theProject=JavaCore.create(project);
		// The update's own configuration, "<project>UpdateRules"; UpDateConfigRulesAction deletes it
		// once the launched process ends.
		String configName = theProject.getElementName() + "UpdateRules";
		ILaunchManager lm = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType type = lm.getLaunchConfigurationType(IJavaLaunchConfigurationConstants.ID_JAVA_APPLICATION);
		ILaunchConfiguration config = null;
		ILaunchConfiguration[] configs = lm.getLaunchConfigurations(type);
		// A configuration left by an earlier run is reused, with this run's settings.
		for (int i = 0; i < configs.length; i++) {
			// When several configurations share the name, the last one listed is used.
			if (configs[i].getName().equals(configName)) {
				config = configs[i];
			}
		}
		ILaunchConfigurationWorkingCopy wc = config == null ? type.newInstance(null,configName) : config.getWorkingCopy();
		wc.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME,project.getProject().getName());
		wc.setAttribute(IJavaLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY,project.getProject().getLocation().toString());
		wc.setAttribute(IJavaLaunchConfigurationConstants.ATTR_MAIN_TYPE_NAME, "com.brivavia.demo.Test");
		/*命令行参数*/
		String args = "-file\""+rulesFile.getAbsolutePath()+"\" "+"-home"+homeFolder;
		// With rules file /w/a.rules and home folder out, the arguments read -file"/w/a.rules"
		// -homeout, with the path quoted so spaces survive.
		wc.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROGRAM_ARGUMENTS, args);
		// Saving turns the working copy into the stored configuration that is then launched.
		config = wc.doSave();

		return config.launch(ILaunchManager.RUN_MODE, null);
	}
	
	/**
	 * 见所有的子孙节点放到list中
	 * @param rule
	 * @param subRules
	 */
	public static void getSubRules(Rule rule,List subRules){
		// Adds descendants depth-first, each child before its own children, and never adds the
		// starting rule. For A with children B and C, where B holds D, the list receives B, D, C.
		Rule[] rules = rule.getSubRules();
		for(int index=0;index<rules.length;index++){
			subRules.add(rules[index]);
			getSubRules(rules[index], subRules);
		}
	}
}
