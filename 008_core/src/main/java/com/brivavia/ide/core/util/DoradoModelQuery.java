/*
 * Runs an EMF query over the model tree rooted at the given object and returns the elements
 * accepted by a condition built from the value and property name.
 */
package com.brivavia.ide.core.util;

import com.brivavia.ide.core.config.util.query.condition.DoradoModelElementCondition;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.statements.FROM;
import org.eclipse.emf.query.statements.SELECT;
import org.eclipse.emf.query.statements.WHERE;

public class DoradoModelQuery {
	public static Collection queryElementById(EObject root, String value, String property) {
		SELECT select = new SELECT(new FROM(root), new WHERE(
				new DoradoModelElementCondition(value, property)));
		return select.execute();
	}
}
