package com.brivavia.ide.common.editor.properties.edit.fieldassist;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.swt.widgets.Control;

/**
 * Content proposal popup of the property value fields. With no key stroke the popup opens as the
 * user types, and it starts with an empty text, so the whole list shows at once.
 */
public class DoradoContentProposalAdapter extends ContentProposalAdapter {

	public DoradoContentProposalAdapter(Control control, IControlContentAdapter controlContentAdapter,
			IContentProposalProvider proposalProvider, KeyStroke keyStroke, char[] autoActivationCharacters) {
		super(control, controlContentAdapter, proposalProvider, keyStroke, autoActivationCharacters);
	}
}
