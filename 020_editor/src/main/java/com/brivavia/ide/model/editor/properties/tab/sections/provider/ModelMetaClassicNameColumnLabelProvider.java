/*
 * Name-column label provider for the meta tab that only forwards its section, selection and
 * configuration to the superclass, leaving all labelling to inherited behaviour.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicNameColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;

public class ModelMetaClassicNameColumnLabelProvider extends PropertiesClassicNameColumnLabelProvider {

	public ModelMetaClassicNameColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection selection, DoradoRulesConfig config) {
		super(section, selection, config);
	}
}
