/*
 * Accepts any EObject, storing it in the inherited eObject field, and rejects every other object.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.filter;

import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

import org.eclipse.emf.ecore.EObject;

public class PropertiesFilter extends AbstractDoradoFilter {

	public boolean select(Object object) {
		if (object instanceof EObject) {
			eObject = (EObject) object;
			return true;
		}
		return false;
	}

}
