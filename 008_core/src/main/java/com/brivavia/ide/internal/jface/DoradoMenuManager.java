package com.brivavia.ide.internal.jface;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

/**
 * Menu manager whose menu listeners are open to subclasses: getListeners() lists them, and each
 * showing of the menu calls fireAboutToShow, which subclasses may override to choose the
 * listeners to tell.
 */
public class DoradoMenuManager extends MenuManager {
	private final ListenerList<IMenuListener> listeners = new ListenerList<IMenuListener>();

	public DoradoMenuManager() {
		super.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fireAboutToShow(manager);
			}
		});
	}

	@Override
	public void addMenuListener(IMenuListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeMenuListener(IMenuListener listener) {
		listeners.remove(listener);
	}

	public ListenerList<IMenuListener> getListeners() {
		return listeners;
	}

	public void fireAboutToShow(IMenuManager manager) {
		for (IMenuListener listener : listeners) {
			listener.menuAboutToShow(manager);
		}
	}
}
