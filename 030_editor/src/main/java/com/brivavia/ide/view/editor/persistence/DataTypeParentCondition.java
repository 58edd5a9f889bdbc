/*
 * Same test as DataTypeNamesCondition: accepts only DataType elements whose name attribute appears
 * in the comma-separated string held in parent. The traversal is never pruned.
 */
package com.brivavia.ide.view.editor.persistence;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;
import org.eclipse.emf.query.handlers.PruneHandler;

public final class DataTypeParentCondition extends EObjectCondition {

	public String parent;

	public DataTypeParentCondition(String parent) {
		super(PruneHandler.NEVER);
		this.parent = parent;
	}

	@Override
	public final boolean isSatisfied(EObject element) {
		if (!element.eClass().getName().equals("DataType")) {
			return false;
		}
		// Tokens are not trimmed, so with "A, B" an element named B fails because the token is "
		// B"; a null parent makes every element fail.
		String[] parents = StringUtils.split(parent, ",");
		if (ArrayUtils.contains(parents, DoradoECoreUtils.eGet(element, "name"))) {
			return true;
		}
		return false;
	}
}
