/*
 * Exposes an EMF object clipboard and an SWT clipboard, each alongside an older one, plus a call
 * that updates the older EMF collection.
 */
package com.brivavia.ide.core.editor;

import java.util.Collection;

import org.eclipse.swt.dnd.Clipboard;

public interface IDoradoClipboardProvider{
	
	public void setEmfClipboard(Collection clipBoard);

	public Collection getEmfClipboard();
	
	public Collection getOldEmfClipboard();

	public Clipboard getGlobalClipboard();
	
	public Clipboard getOldGlobalClipboard();

	public void updateOldEmfClipboard();
}
