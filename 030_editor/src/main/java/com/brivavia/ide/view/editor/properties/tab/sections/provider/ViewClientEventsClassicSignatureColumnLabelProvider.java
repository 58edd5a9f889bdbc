/*
 * Signature-column label provider for client events in the view editor. Its constructor passes the
 * section, tree selection and rules config straight to
 * ClientEventsClassicSignatureColumnLabelProvider, and getFont returns the superclass font, so
 * rendering matches the superclass.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.ClientEventsClassicSignatureColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.graphics.Font;

public class ViewClientEventsClassicSignatureColumnLabelProvider extends ClientEventsClassicSignatureColumnLabelProvider {

	public ViewClientEventsClassicSignatureColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection treeSelection, DoradoRulesConfig config) {
		super(section, treeSelection, config);
	}

	public Font getFont(Object element) {
		return super.getFont(element);
	}

}
