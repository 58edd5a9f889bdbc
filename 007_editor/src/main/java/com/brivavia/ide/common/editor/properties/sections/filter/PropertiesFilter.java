/*
 * Accepts a selected object exactly when isDoradoEObject reports it as a Dorado EObject, and
 * rejects everything else.
 */
package com.brivavia.ide.common.editor.properties.sections.filter;

import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

/**
 * 属性过虑器.
 * 
 */
public class PropertiesFilter extends AbstractDoradoFilter {
	
	public boolean select(Object object) {
		if (isDoradoEObject(object)) {
			return true;
		}
		return false;
	}
}
