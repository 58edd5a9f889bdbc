/*
 * Contract for a selectable column entry backed by a JDT IField, exposing its name, type, an
 * editable label and a checked state.
 */
package com.brivavia.ide.view.editor.wizard.model;

import org.eclipse.jdt.core.IField;

/**
 * <p>
 * Title: 列字段接口(IColumnField.java)
 * </p>
 * <p>
 * Description:JSON映射列字段
 * </p>
 * 
 */
public interface IColumnField {

	public boolean isChecked();

	public IField getField();

	public void setChecked(boolean checked);

	public String getName();

	public String getType();

	public String getLabel();

	public void setLabel(String label);

}
