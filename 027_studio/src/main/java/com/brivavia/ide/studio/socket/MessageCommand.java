/*
 * Declares one operation that runs against a MessageContext and may throw IOException.
 */
package com.brivavia.ide.studio.socket;

import java.io.IOException;

public interface MessageCommand {

	void execute(MessageContext context) throws IOException;
}
