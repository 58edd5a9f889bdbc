/*
 * Accepts only EObjects for which the configuration utility finds a "layout" feature. The element
 * is stored in the inherited eObject field before the check, even when it is then rejected.
 * Non-EObjects, including null, are always rejected.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.filter;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

import org.eclipse.emf.ecore.EObject;

public class DataTypeFilter extends AbstractDoradoFilter {

	public boolean select(Object element) {
		if (element instanceof EObject) {
			eObject = (EObject) element;
			Object feature = DoradoECoreUtils.getFeature(eObject, "layout");
			if (feature != null) {
				return true;
			}
		}
		return false;
	}
}
