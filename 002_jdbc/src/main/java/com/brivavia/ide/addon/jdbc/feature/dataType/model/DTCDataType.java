/*
 * Comparison result: a list of property-definition pairs that the wizard page walks.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DTCDataType extends EObject
{
	public EList<DTCPropertyDefPair> getPairs();
}
