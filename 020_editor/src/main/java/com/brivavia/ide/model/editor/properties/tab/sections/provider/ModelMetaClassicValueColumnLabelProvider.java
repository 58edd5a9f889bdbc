/*
 * Value-column label provider for meta properties that keeps the inherited text and font handling
 * but replaces the image: every element gets the section's default image instead of the inherited
 * one.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicValueColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.graphics.Image;

public class ModelMetaClassicValueColumnLabelProvider extends PropertiesClassicValueColumnLabelProvider {

	public ModelMetaClassicValueColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection selection, DoradoRulesConfig config) {
		super(section, selection, config);
	}

	@Override
	public Image getImage(Object element) {
		return section.getDefaultImage(element);
	}
}
