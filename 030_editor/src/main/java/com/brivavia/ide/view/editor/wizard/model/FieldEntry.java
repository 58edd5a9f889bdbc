package com.brivavia.ide.view.editor.wizard.model;

import java.util.Map;

/**
 * <p>
 * Title: 数据实体对象(FieldEntry.java)
 * </p>
 * <p>
 * Description:Dorado基本数据实体对象
 * </p>
 * 
 */
public class FieldEntry {

	public FieldEntry() {
	}

	/**
	 * Null until setFieldEntry is called.
	 */
	private Map.Entry fieldEntry;

	/**
	 * @return the fieldEntry
	 */
	public Map.Entry getFieldEntry() {
		return fieldEntry;
	}

	/**
	 * @param fieldEntry the fieldEntry to set
	 */
	public void setFieldEntry(Map.Entry fieldEntry) {
		this.fieldEntry = fieldEntry;
	}
}
