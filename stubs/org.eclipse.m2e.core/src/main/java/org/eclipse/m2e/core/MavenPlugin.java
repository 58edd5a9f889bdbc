// Stand-in for m2e's org.eclipse.m2e.core.MavenPlugin: only the runtime manager the IDE start-up resets.
package org.eclipse.m2e.core;

import org.eclipse.m2e.core.embedder.MavenRuntimeManager;

public final class MavenPlugin {
	public static final String PLUGIN_ID = "org.eclipse.m2e.core";

	private static final MavenRuntimeManager runtimeManager = new MavenRuntimeManager();

	private MavenPlugin() {
	}

	public static MavenRuntimeManager getMavenRuntimeManager() {
		return runtimeManager;
	}
}
