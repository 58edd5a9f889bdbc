/*
 * Query condition that matches elements whose EClass name equals the rule's name exactly. For
 * example, rule "DataType" accepts only elements of EClass DataType, and the default prune handler
 * applies.
 */
package com.brivavia.ide.view.editor.persistence;

import com.brivavia.dorado.idesupport.model.Rule;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;

public final class RuleTypeCondition extends EObjectCondition {
	
	private Rule rule;
	
	public RuleTypeCondition(Rule rule) {
		super();
		this.rule = rule;
	}

	@Override
	public final boolean isSatisfied(EObject element) {
		if (rule.getName().equals(element.eClass().getName())) {
			return true;
		}
		return false;
	}
}
