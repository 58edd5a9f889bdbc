// Stand-in for GMF's org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint (not served by any
// registry): the hint naming the preference store a diagram reads its defaults from.
package org.eclipse.gmf.runtime.diagram.core.preferences;

/** Names the preference store (by id) of a diagram. */
public class PreferencesHint {
	private final String id;

	public PreferencesHint(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
