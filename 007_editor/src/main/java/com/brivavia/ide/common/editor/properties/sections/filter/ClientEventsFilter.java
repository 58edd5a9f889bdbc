/*
 * Decides whether the client-events section applies to a selection: a Dorado EObject qualifies
 * only when hasFeatureOfEObject("ClientEvent") holds, a TextSelection always qualifies, and
 * anything else is rejected.
 */
package com.brivavia.ide.common.editor.properties.sections.filter;

import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

import org.eclipse.jface.text.TextSelection;

/**
 * 事件过虑器
 */
public class ClientEventsFilter extends AbstractDoradoFilter {
	/*
	 * (non-Javadoc)
	 * @see com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter#select(java.lang.Object)
	 */
	public boolean select(Object object) {
		if (isDoradoEObject(object)) {
			return hasFeatureOfEObject("ClientEvent");
		} else if (object instanceof TextSelection) {
			return true;
		}
		return false;
	}
}
