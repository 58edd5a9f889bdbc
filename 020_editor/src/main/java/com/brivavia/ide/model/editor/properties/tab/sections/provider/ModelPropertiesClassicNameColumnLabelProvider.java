/*
 * Name-column label provider for model properties that passes its section, selection and
 * configuration to the superclass and otherwise inherits all of its labelling.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicNameColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;

public class ModelPropertiesClassicNameColumnLabelProvider extends PropertiesClassicNameColumnLabelProvider {

	private IDoradoPropertySectionProvider section;

	public ModelPropertiesClassicNameColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection selection, DoradoRulesConfig config) {
		super(section, selection, config);
	}
}
