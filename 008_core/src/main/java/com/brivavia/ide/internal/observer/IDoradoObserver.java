package com.brivavia.ide.internal.observer;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Observer told about a change; the adaptable is the notifying object.
 */
public interface IDoradoObserver {
	public void sendNotify(IAdaptable adapter);
}
