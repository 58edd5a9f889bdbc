/*
 * Accepts every EObject and stores it in the inherited eObject field; any other element, including
 * null, is rejected.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.filter;

import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

import org.eclipse.emf.ecore.EObject;

public class PropertiesFilter extends AbstractDoradoFilter {

	public boolean select(Object element) {
		if (element instanceof EObject) {
			eObject = (EObject) element;
			return true;
		}
		return false;
	}
}
