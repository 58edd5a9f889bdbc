/*
 * An EObject passes only if it has a container whose EClass is not named "Controls" or
 * "ViewConfig" and it has a "layoutConstraint" feature. Any other object is rejected.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.filter;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

import org.eclipse.emf.ecore.EObject;

public class LayoutConstraintFilter extends AbstractDoradoFilter {

	public boolean select(Object toTest) {
		if (toTest instanceof EObject) {
			// Stored in the inherited field even when the object is then rejected.
			eObject = (EObject) toTest;
			EObject parent = ((EObject) toTest).eContainer();
			if (parent != null) {
				if (parent.eClass().getName().equals("Controls")
						|| parent.eClass().getName().equals("ViewConfig")) {
					return false;
				}
				if (DoradoECoreUtils.getFeature(toTest, "layoutConstraint") != null) {
					return true;
				}
			}
		}
		return false;
	}
}
