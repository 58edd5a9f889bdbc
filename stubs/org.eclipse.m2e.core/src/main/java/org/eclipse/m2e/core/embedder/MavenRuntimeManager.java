// Stand-in for m2e's MavenRuntimeManager: reset() drops the workspace's Maven runtime choices (m2e's preference keys)
// so they fall back to their defaults.
package org.eclipse.m2e.core.embedder;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.m2e.core.MavenPlugin;
import org.osgi.service.prefs.BackingStoreException;

public class MavenRuntimeManager {
	static final String[] RUNTIME_KEYS = { "eclipse.m2.runtimes", "eclipse.m2.runtimesNodes", "eclipse.m2.defaultRuntime" };

	public void reset() {
		IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode(MavenPlugin.PLUGIN_ID);
		for (String key : RUNTIME_KEYS) {
			prefs.remove(key);
		}
		try {
			prefs.flush();
		} catch (BackingStoreException e) {
			ILog log = Platform.getLog(MavenRuntimeManager.class);
			log.log(new Status(IStatus.ERROR, MavenPlugin.PLUGIN_ID, e.getMessage(), e));
		}
	}
}
