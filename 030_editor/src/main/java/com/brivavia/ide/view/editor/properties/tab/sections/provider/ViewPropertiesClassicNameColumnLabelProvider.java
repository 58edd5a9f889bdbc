/*
 * Name-column label provider for the view editor's property section. The section builds it with
 * itself, the current selection and the rules config, then wraps it in a styled provider and a
 * decorating provider. getFont returns the superclass font unchanged.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicNameColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.graphics.Font;

public class ViewPropertiesClassicNameColumnLabelProvider extends PropertiesClassicNameColumnLabelProvider {

	public ViewPropertiesClassicNameColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection treeSelection, DoradoRulesConfig config) {
		super(section, treeSelection, config);
	}
	
	@Override
	public Font getFont(Object element) {
		return super.getFont(element);
	}

}
