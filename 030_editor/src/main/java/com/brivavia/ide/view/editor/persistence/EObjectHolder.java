/*
 * Holder type with private fields for an EMF object and a text; its constructors take either one
 * or nothing.
 */
package com.brivavia.ide.view.editor.persistence;

import org.eclipse.emf.ecore.EObject;

public final class EObjectHolder {

	private EObject object;

	private String text;

	public EObjectHolder() {
	}

	public EObjectHolder(EObject object) {
	}

	public EObjectHolder(String text) {
	}
}
