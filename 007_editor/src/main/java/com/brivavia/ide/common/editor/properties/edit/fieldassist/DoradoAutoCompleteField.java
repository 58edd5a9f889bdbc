package com.brivavia.ide.common.editor.properties.edit.fieldassist;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.swt.widgets.Control;

/**
 * Attaches a proposal popup to a control. Proposals are filtered by the text already entered.
 */
public class DoradoAutoCompleteField {

	private DoradoSimpleContentProposalProvider proposalProvider;

	private DoradoContentProposalAdapter adapter;

	/**
	 * Constructs an auto-complete field using the provided SWT control, content adapter , and simple proposals.
	 */
	public DoradoAutoCompleteField(Control control, IControlContentAdapter controlContentAdapter, String[] proposals) {
		proposalProvider = new DoradoSimpleContentProposalProvider(proposals);

		// Filter the proposals by the entered text.
		proposalProvider.setFiltering(true);

		adapter = new DoradoContentProposalAdapter(control, controlContentAdapter, proposalProvider, null, null);
		// Keystrokes still reach the control while the popup is open.
		adapter.setPropagateKeys(true);
		// Without a delimiter, an accepted proposal replaces the whole content. With one, it is
		// inserted at the cursor.
		if (proposalProvider.getDelimiter()==null){
			adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
		}else {
			adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_INSERT);
		}
	}
	
	public DoradoContentProposalAdapter getAdapter(){
		return adapter;
	}

	/**
	 * Set the proposals to be used.
	 */
	public void setProposals(String[] proposals) {
		this.proposalProvider.setProposals(proposals);
	}
}
