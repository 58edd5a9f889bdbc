package com.brivavia.ide.common.editor.properties.edit.fieldassist;

/**
 * A listener that receives notification when a content proposal popup has been opened and closed for a specific content proposal adapter.
 */
public interface IDoradoContentProposalListener2 {

	/**
	 * The content proposal popup was opened.
	 * 
	 * @param adapter
	 *            the {@link DoradoContentProposalAdapter} whose popup was opened
	 */
	void proposalPopupOpened(DoradoContentProposalAdapter adapter);

	/**
	 * The content proposal popup was closed.
	 * 
	 * @param adapter
	 *            the {@link DoradoContentProposalAdapter} whose popup was closed
	 */
	void proposalPopupClosed(DoradoContentProposalAdapter adapter);

}
