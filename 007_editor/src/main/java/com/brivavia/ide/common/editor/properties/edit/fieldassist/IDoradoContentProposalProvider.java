package com.brivavia.ide.common.editor.properties.edit.fieldassist;

import org.eclipse.jface.fieldassist.IContentProposalProvider;

/**
 * An provider of content proposals to be shown within a proposal popup. 
 *
 */
public interface IDoradoContentProposalProvider extends IContentProposalProvider{
	/**
	 * Returns a delimited token string if the proposals can be delimited, or
	 * <code>null</code> if not.
	 * 
	 * @return A delimited token string if delimiter supported
	 */
	String getDelimiter();
}
