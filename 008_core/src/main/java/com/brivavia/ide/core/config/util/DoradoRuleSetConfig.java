/*
 * Loads a RuleSet from the .rules file at a project's root. createRuleSet checks the project and
 * the file, then passes the file's filesystem location to getRuleSet, which parses it with
 * StandaloneRuleSetBuilder. Every failure ends in a printed stack trace and a null result rather
 * than an exception.
 */
package com.brivavia.ide.core.config.util;

import com.brivavia.dorado.idesupport.StandaloneRuleSetBuilder;
import com.brivavia.dorado.idesupport.model.RuleSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;

/**
 * @description 规则定义信息
 */
public class DoradoRuleSetConfig {
	private static String RULES_FILE_NAME=".rules";
	 
	public static RuleSet createRuleSet(IAdaptable propertySource) {
		RuleSet ruleSet = null;
		try {
			if( !(propertySource instanceof IProject)){
				return ruleSet;
			}
			((IProject)propertySource).refreshLocal(IResource.DEPTH_INFINITE,null);

			// The project is refreshed first so that a .rules file written outside the workspace
			// is seen by exists(). A missing file returns null.
			IFile ruleFile= ((IProject)propertySource).getFile(RULES_FILE_NAME);
			if( !ruleFile.exists()){
				return ruleSet;
			}
			
			File rulesFile=((IProject)propertySource).getFile(RULES_FILE_NAME).getLocation().toFile();
			ruleSet = getRuleSet(rulesFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ruleSet;
	}
	
	/**
	 * 通过规则定义文件获取RuleSet
	 * @param ruleFile
	 * @return {@link RuleSet} 
	 */
	public static RuleSet getRuleSet(File ruleFile){
		RuleSet rule = null;
		FileInputStream in=null;
		try {
			in = new FileInputStream(ruleFile);
			rule = StandaloneRuleSetBuilder.getRuleSet(in);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			try {
				if(in!=null){
					in.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
			try {
				if(in!=null){
					in.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}finally{
			try {
				if(in!=null){
					in.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return rule;
	}
}
