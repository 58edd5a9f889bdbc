package com.brivavia.ide.event.editor.region;

import com.brivavia.dorado.idesupport.model.ClientEvent;

import org.eclipse.jface.text.ITypedRegion;

/**
 * One piece of the generated client-events text: its range, its type (one of the partition type
 * constants, compared by identity) and the client event it belongs to (null for separators). The
 * partitioner moves it with update(offset, length) as the text is edited; the folded flag mirrors
 * its folding annotation.
 */
public class ClientEventRegion implements ITypedRegion {
	private int offset;
	private int length;
	private final String type;
	private final ClientEvent clientEvent;
	private boolean folded;

	public ClientEventRegion(int offset, int length, String type, ClientEvent clientEvent) {
		this.offset = offset;
		this.length = length;
		this.type = type;
		this.clientEvent = clientEvent;
	}

	public void update(int offset, int length) {
		this.offset = offset;
		this.length = length;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public String getType() {
		return type;
	}

	public ClientEvent getClientEvent() {
		return clientEvent;
	}

	public boolean isFolded() {
		return folded;
	}

	public void setFolded(boolean folded) {
		this.folded = folded;
	}
}
