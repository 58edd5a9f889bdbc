/*
 * Name-column label provider for client events that adds no behaviour of its own: the getImage
 * override returns exactly what the inherited implementation gives, so it acts like the
 * superclass.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.ClientEventsClassicNameColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.graphics.Image;

public class ModelClientEventsClassicNameColumnLabelProvider extends ClientEventsClassicNameColumnLabelProvider {

	public ModelClientEventsClassicNameColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection selection, DoradoRulesConfig config) {
		super(section, selection, config);
	}

	@Override
	public Image getImage(Object element) {
		return super.getImage(element);
	}
}
