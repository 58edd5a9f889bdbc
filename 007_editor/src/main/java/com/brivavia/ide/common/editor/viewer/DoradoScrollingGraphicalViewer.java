/*
 * Graphical viewer that also serves post-selection listeners, firing them right after the ordinary
 * selection listeners on every selection change rather than after a delay.
 */
package com.brivavia.ide.common.editor.viewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class DoradoScrollingGraphicalViewer extends ScrollingGraphicalViewer
		implements IPostSelectionProvider {

	protected List<ISelectionChangedListener> postSelectionListeners = new ArrayList<ISelectionChangedListener>(
			1);

	public void addPostSelectionChangedListener(
			ISelectionChangedListener listener) {
		postSelectionListeners.add(listener);
	}

	public void removePostSelectionChangedListener(
			ISelectionChangedListener listener) {
		postSelectionListeners.remove(listener);
	}

	protected void fireSelectionChanged() {
		super.fireSelectionChanged();
		firePostSelectionChanged();
	}

	protected void firePostSelectionChanged() {
		// With no listeners it returns early, so getSelection is not called.
		if (postSelectionListeners.size() > 0) {

			// Dispatch runs over a snapshot so a listener may add or remove listeners during the
			// loop without breaking the iteration; one event is shared by all of them.
			Object[] listeners = postSelectionListeners.toArray();
			SelectionChangedEvent event = new SelectionChangedEvent(this,
					getSelection());

			for (Object element : listeners) {
				ISelectionChangedListener l = (ISelectionChangedListener) element;
				l.selectionChanged(event);
			}
		}
	}
}
