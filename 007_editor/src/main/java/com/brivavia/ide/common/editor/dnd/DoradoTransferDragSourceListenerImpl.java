/*
 * Supplies the palette entry as the drag data for drags using the transfer type given at
 * construction; dragStart and dragFinished do nothing.
 */
package com.brivavia.ide.common.editor.dnd;

import com.brivavia.ide.common.editor.palette.DoradoPaletteEntry;

import org.eclipse.jface.util.TransferDragSourceListener;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;

public class DoradoTransferDragSourceListenerImpl implements TransferDragSourceListener {

	private Transfer fTransfer;
	private DoradoPaletteEntry fDoradoPaletteEntry;
	
	public DoradoTransferDragSourceListenerImpl(Transfer xfer, DoradoPaletteEntry doradoPaletteEntry) {
		fTransfer = xfer;
		fDoradoPaletteEntry = doradoPaletteEntry;
	}
    
	public void dragFinished(DragSourceEvent event) {
	}
	
	/**
	 * When no palette entry was given, event.data is left as it is, so this listener adds no data
	 * to the drag.
	 */
	public void dragSetData(DragSourceEvent event) {
		if(fDoradoPaletteEntry != null) {
			event.data = fDoradoPaletteEntry;
		}
	}
	
	public void dragStart(DragSourceEvent event) {
	}
	
	public Transfer getTransfer() {
		return fTransfer;
	}

}
