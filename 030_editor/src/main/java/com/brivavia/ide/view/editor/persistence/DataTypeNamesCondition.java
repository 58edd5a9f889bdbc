/*
 * EMF query condition that accepts an element only when its EClass is named DataType and its name
 * attribute is one of the comma-separated names in child. PruneHandler.NEVER keeps the query
 * descending into the children of every element.
 */
package com.brivavia.ide.view.editor.persistence;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;
import org.eclipse.emf.query.handlers.PruneHandler;

public final class DataTypeNamesCondition extends EObjectCondition {

	public String child;

	public DataTypeNamesCondition(String child) {
		super(PruneHandler.NEVER);
		this.child = child;
	}

	@Override
	public final boolean isSatisfied(EObject element) {
		if (!element.eClass().getName().equals("DataType"))
			return false;
		// StringUtils.split drops empty tokens and does not trim, so "A,,B" gives [A, B] and "A,
		// B" gives [A, " B"]; a null child gives null, and contains then returns false.
		String[] children = StringUtils.split(child, ",");
		if (ArrayUtils.contains(children, DoradoECoreUtils.eGet(element, "name"))) {
			return true;
		}
		return false;
	}
}
