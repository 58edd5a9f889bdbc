/* Stand-in for the web framework's runtime: the client kinds a rule, property or event applies to, as bit flags. */
package com.brivavia.dorado.common;

public class ClientType {
	public static final int DESKTOP = 1;
	public static final int TOUCH = 2;

	/** No flag set means every client. */
	public static boolean supports(int clientTypes, int clientType) {
		return clientTypes == 0 || (clientTypes & clientType) != 0;
	}

	public static boolean supportsDesktop(int clientTypes) {
		return supports(clientTypes, DESKTOP);
	}

	/** Parses "desktop,touch" into flags; blank gives 0 (all). */
	public static int parse(String text) {
		int result = 0;
		if (text != null) {
			for (String s : text.split(",")) {
				s = s.trim();
				if (s.equalsIgnoreCase("desktop")) result |= DESKTOP;
				else if (s.equalsIgnoreCase("touch")) result |= TOUCH;
			}
		}
		return result;
	}
}
