/*
 * Passes an EObject that has a "layout" feature unless its EClass is named "AutoForm", and rejects
 * any other object. The tested EObject is kept in the inherited eObject field whatever the
 * outcome.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.filter;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class LayoutFilter extends AbstractDoradoFilter {

	public boolean select(Object object) {
		if (object instanceof EObject) {
			eObject = (EObject) object;
			// 只要存在Layout属性就行
			if (DoradoECoreUtils.getFeature(eObject, "layout") != null) { 
				EClass eClass = eObject.eClass();
				if (eClass.getName().equals("AutoForm")) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

}
