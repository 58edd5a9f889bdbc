package com.brivavia.ide.addon.jdbc.feature;

/**
 * A wizard page that writes its state into the model when the wizard finishes.
 */
public interface ICompletable {
	void onComplete();
}
