/*
 * Declares a single accessor that supplies a Writer for outgoing messages.
 */
package com.brivavia.ide.studio.socket;

import java.io.Writer;

public interface MessageContext {

	Writer getMessageWriter();
}
