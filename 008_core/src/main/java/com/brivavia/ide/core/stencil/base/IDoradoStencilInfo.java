package com.brivavia.ide.core.stencil.base;

import java.beans.PropertyChangeListener;

/**
 * A stencil entry that has a title and reports its property changes to registered listeners.
 */
public interface IDoradoStencilInfo {

	public  String getTitle();

	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);
	
	/**
	 * Notifies the listeners for this model element of a change of the given property.
	 */
	public void firePropertyChange(String property, Object oldValue,
			Object newValue);
}
