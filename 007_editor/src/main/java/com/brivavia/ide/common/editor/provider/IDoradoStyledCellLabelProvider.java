/*
 * Adds the plain-text and rules-configuration lookups that styled Dorado labels are built from to
 * the JFace styled label provider contract.
 */
package com.brivavia.ide.common.editor.provider;

import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;

/**
 *类名：IDoradoStyledCellLabelProvider
 *作用：在IStyledLabelProvider的基础上,增加配置文件的接口
 *
 */

public interface IDoradoStyledCellLabelProvider extends DelegatingStyledCellLabelProvider.IStyledLabelProvider{
	
	public String getText(Object element);
	
	public DoradoRulesConfig getConfig();

}
