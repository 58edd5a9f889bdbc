/*
 * Name-column label provider for client events in the view editor. The constructor hands the
 * section, tree selection and rules config unchanged to
 * ClientEventsClassicNameColumnLabelProvider, and getImage returns the superclass image, so labels
 * and images match the superclass exactly.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.ClientEventsClassicNameColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.graphics.Image;

public class ViewClientEventsClassicNameColumnLabelProvider extends ClientEventsClassicNameColumnLabelProvider {

	public ViewClientEventsClassicNameColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection treeSelection, DoradoRulesConfig config) {
		super(section, treeSelection, config);
	}

	@Override
	public Image getImage(Object element) {
		return super.getImage(element);
	}

}
