/*
 * Base for stencil descriptions that carry a sort order and a title and report property changes to
 * registered listeners through a change-support object held by each instance; subclasses supply
 * the context variable name.
 */
package com.brivavia.ide.core.stencil.base.impls;

import com.brivavia.ide.core.stencil.base.IDoradoStencilInfo;
import com.brivavia.ide.core.support.DoradoPropertyChangeSupport;

import java.beans.PropertyChangeListener;

public abstract  class StencilInfo implements IDoradoStencilInfo{

	public int order=0;
	public String title;
	
	public StencilInfo(int order,String title){
		this.order=order;
		this.title=title;
	}
	
	/**
	 * Transient, so Java serialization skips it; events it fires name this stencil as their
	 * source.
	 */
	transient DoradoPropertyChangeSupport propertyChangeSupport = new DoradoPropertyChangeSupport(this);
	
	public abstract  String getContextVariableName();
	
	public String getTitle(){
		return this.title;
	}
	
	/*
	 * Adds the specified listener.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		// Null listeners are rejected with an exception instead of being handed to the support
		// object.
		if (listener == null)
			throw new IllegalArgumentException();
		propertyChangeSupport.addPropertyChangeListener(
				listener);
	}
	
	/*
	 * Removes the specified listener.
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null)
			throw new IllegalArgumentException();
		propertyChangeSupport.removePropertyChangeListener(
				listener);
	}
	
	public void firePropertyChange(String property, Object oldValue,
			Object newValue) {
		// Skips firing unless some listener is registered for this property name or for all
		// properties.
		if (propertyChangeSupport.hasListeners(property))
			propertyChangeSupport.firePropertyChange(property,
					oldValue, newValue);
	}
}
