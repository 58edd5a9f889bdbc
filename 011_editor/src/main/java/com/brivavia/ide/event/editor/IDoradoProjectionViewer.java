/*
 * Declares the two extra operation codes, formatting an event or an element, that viewers support.
 */
package com.brivavia.ide.event.editor;

import org.eclipse.jface.text.source.ISourceViewer;

public interface IDoradoProjectionViewer extends ISourceViewer
{
	/** ID of quick format operation */
	public static final int CLIENT_EVENT_FORMAT = 15;

	public static final int FORMATE_ELEMENT = 16;

}
