/* Stand-in for the web framework's runtime: tells which runtime version is on a project's class path. */
package com.brivavia.dorado.core;

public class DoradoAbout {
	private static final String VERSION = "9.0.0";

	public static String getVersion() {
		return VERSION;
	}
}
