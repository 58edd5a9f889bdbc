/*
 * One side of a comparison row: name, dataType and label, each held as a DTCAttribute whose
 * current value can be copied into the model.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model;

import org.eclipse.emf.ecore.EObject;

/**
 * 组件属性定义
 */
public interface DTCPropertyDef extends EObject
{
	public DTCAttribute getNameAttribute();

	public void setNameAttribute(DTCAttribute value);

	public DTCAttribute getDataTypeAttribute();

	public void setDataTypeAttribute(DTCAttribute value);

	public DTCAttribute getLabelAttribute();

	public void setLabelAttribute(DTCAttribute value);
}
