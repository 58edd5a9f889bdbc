package com.brivavia.ide.view.editor.wizard.model;

import org.eclipse.jdt.core.IField;

/**
 * <p>
 * Title: JSON列字段对象(ColumnField.java)
 * </p>
 * <p>
 * Description:JSON映射列字段
 * </p>
 * 
 */
public final class ColumnField implements IColumnField {

	/**
	 * Wraps a JDT field. Name and type stay null, since the getters never derive them from the
	 * field.
	 */
	public ColumnField(IField field) {
		this.field = field;
	}

	/**
	 * Describes an entity by name and type only. The field stays null.
	 */
	public ColumnField(String entityName, String entityType) {
		this.name = entityName;
		this.type = entityType;
	}

	private IField field;

	/**
	 * Unchecked and without a label until the setters are called.
	 */
	private boolean checked = false;

	private String label;

	private String name;

	private String type;

	/**
	 * @return the field
	 */
	@Override
	public final IField getField() {
		return field;
	}

	/**
	 * @return the label
	 */
	@Override
	public final String getLabel() {
		return label;
	}

	/**
	 * @return the fieldName
	 */
	@Override
	public final String getName() {
		return name;
	}

	/**
	 * @return the fieldType
	 */
	@Override
	public final String getType() {
		return type;
	}

	/**
	 * @return the checked
	 */
	@Override
	public final boolean isChecked() {
		return checked;
	}

	/**
	 * @param checked the checked to set
	 */
	@Override
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * @param field the field to set
	 */
	public final void setField(IField field) {
		this.field = field;
	}

	/**
	 * @param label the label to set
	 */
	@Override
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param fieldName the fieldName to set
	 */
	public final void setName(String fieldName) {
		this.name = fieldName;
	}

	/**
	 * @param fieldType the fieldType to set
	 */
	public final void setType(String fieldType) {
		this.type = fieldType;
	}

}
