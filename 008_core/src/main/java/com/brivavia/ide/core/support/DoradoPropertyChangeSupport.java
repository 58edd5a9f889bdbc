/*
 * Standard property-change support, unchanged; the constructor's bean becomes the source of fired
 * events.
 */
package com.brivavia.ide.core.support;

import java.beans.PropertyChangeSupport;

/**
 * See {@link java.beans.PropertyChangeSupport}
 */
public class DoradoPropertyChangeSupport extends PropertyChangeSupport {

	public DoradoPropertyChangeSupport(Object sourceBean) {
		super(sourceBean);
	}

}
