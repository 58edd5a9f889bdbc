/*
 * Declares one callback that receives a client Writer, an InputStream and a message object.
 */
package com.brivavia.ide.studio.socket;

import java.io.InputStream;
import java.io.Writer;

public interface MessageHandler {
	void messageReceived(Writer clientWriter,InputStream is,Object msgObject);
}
