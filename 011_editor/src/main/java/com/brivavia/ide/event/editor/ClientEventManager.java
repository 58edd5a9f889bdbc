/*
 * Exposes one accessor for client events, which always returns null.
 */
package com.brivavia.ide.event.editor;

import java.util.List;

public class ClientEventManager {
	public List getClientEvents(){
		return null;
	}
}
