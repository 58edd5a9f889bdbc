/*
 * One comparison row: left and right definitions plus the model EObject. The page acts on a row
 * only when its current state is MATCH, and the raw state selects update or create.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model;

import org.eclipse.emf.ecore.EObject;

public interface DTCPropertyDefPair extends EObject
{
	public DTCPropertyDef getLeft();

	public void setLeft(DTCPropertyDef value);

	public DTCPropertyDef getRight();

	public void setRight(DTCPropertyDef value);

	// 与model中对应的EObject实体
	public EObject getEmfObject();

	public void setEmfObject(EObject value);

	// 原始状态
	public RowState getRawState();

	public void setRawState(RowState value);

	// 用于GUI中
	public RowState getCurrentState();

	public void setCurrentState(RowState value);
}
