package com.brivavia.ide.view.editor.wizard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 数据实体对象(FieldEntryGroup.java)
 * </p>
 * <p>
 * Description:Dorado基本数据实体对象
 * </p>
 * 
 */
public final class FieldEntryGroup extends FieldEntry {

	public FieldEntryGroup() {
	}

	/**
	 * Returned as the live list. addField appends in order and keeps duplicates.
	 */
	private List fields = new ArrayList();

	/**
	 * @return the fields
	 */
	public final List getFields() {
		return fields;
	}

	public final void addField(FieldEntry properyEntry) {
		this.fields.add(properyEntry);
	}
}
