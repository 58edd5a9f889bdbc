package com.brivavia.ide.addon.jdbc.feature;

/**
 * A wizard page told each time it becomes the current page.
 */
public interface ICurrentable {
	void onCurrent();
}
