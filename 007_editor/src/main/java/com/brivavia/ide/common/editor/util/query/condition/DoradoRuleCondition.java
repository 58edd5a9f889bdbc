/*
 * EMF Query condition that accepts objects whose EClass name is the node name of a given Rule or
 * of one of its sub-rules; queryRule in DoradoModelEmfQuery builds it.
 */
package com.brivavia.ide.common.editor.util.query.condition;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.util.DoradoRuleUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;

public class DoradoRuleCondition extends EObjectCondition {

	private String[] ruleNames;

	public DoradoRuleCondition(Rule rule) {
		List list = new ArrayList();
		list.add(rule);
		// The root rule goes in first, then getSubRules appends further rules to the same list
		// before the names are copied out.
		DoradoRuleUtils.getSubRules(rule, list);
		ruleNames = new String[list.size() + 1];
		for (int i = 0; i < list.size(); i++) {
			ruleNames[i] = ((Rule)list.get(i)).getNodeName();
		}
	}

	public boolean isSatisfied(EObject eObject) {
		String className = eObject.eClass().getName();
		if (className == null || "".equals(className) || ruleNames == null
				|| !ArrayUtils.contains(ruleNames, className)) {
			return false;
		}
		return true;
	}
}
