/*
 * EMF Query condition that accepts an object when its EClass name equals the stored string,
 * compared exactly and case-sensitively.
 */
package com.brivavia.ide.common.editor.util.query.condition;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;
import org.eclipse.emf.query.handlers.PruneHandler;

public class DoradoEObjectCondition extends EObjectCondition {

	private String featureName;

	/**
	 * Leaves the name null, so this condition never matches anything.
	 */
	public DoradoEObjectCondition() {
		super(PruneHandler.NEVER);
	}

	public DoradoEObjectCondition(String featureName) {
		this.featureName = featureName;
	}

	public boolean isSatisfied(EObject eObject) {
		if(featureName != null&&eObject.eClass().getName().equals(featureName)){
			return true;
		}
		return false;
	}

}
