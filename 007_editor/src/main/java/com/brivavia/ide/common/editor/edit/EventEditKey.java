/*
 * Pairs a client event with the model object that owns it, as the key of the event editor stack
 * map.
 */
package com.brivavia.ide.common.editor.edit;

import org.eclipse.emf.ecore.EObject;

/**
 * Overrides neither equals nor hashCode, so two keys are equal only when they are the same
 * instance.
 */
public class EventEditKey {

	private Object clientEventItem;
	private EObject eOwner;

	public EventEditKey(Object clientEventItem, EObject eOwner){
		this.clientEventItem = clientEventItem;
		this.eOwner = eOwner;
	}
	
	public Object getClientEventItem() {
		return clientEventItem;
	}

	public void setClientEventItem(Object clientEventItem) {
		this.clientEventItem = clientEventItem;
	}

	public EObject geteOwner() {
		return eOwner;
	}

	public void seteOwner(EObject eOwner) {
		this.eOwner = eOwner;
	}
	
}
