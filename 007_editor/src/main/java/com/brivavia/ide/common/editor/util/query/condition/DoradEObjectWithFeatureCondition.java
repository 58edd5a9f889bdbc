/*
 * EMF Query condition that accepts an object only when the named feature, read through
 * DoradoECoreUtils.eGet, holds a non-null, non-empty String; queryObjectWithFeatureName in
 * DoradoModelEmfQuery uses it.
 */
package com.brivavia.ide.common.editor.util.query.condition;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;

public class DoradEObjectWithFeatureCondition extends EObjectCondition {

	Object featureName;

	public DoradEObjectWithFeatureCondition(Object featureName) {
		this.featureName = featureName;
	}

	public boolean isSatisfied(EObject eObject) {
		String id = (String) DoradoECoreUtils.eGet(eObject, (String) featureName);
		if (id == null || "".equals(id)) {
			return false;
		}
		return true;
	}

}
