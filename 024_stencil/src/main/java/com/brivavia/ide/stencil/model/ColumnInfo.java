package com.brivavia.ide.stencil.model;

import com.brivavia.ide.core.stencil.base.annotations.StencilFieldAnnotation;

/**
 * One property of the stencil's POJO. The wizard creates it with the no-arg constructor and fills
 * the annotated fields by their label: "name" with the property name, "label" with the label of
 * its PropertyDef annotation, "type" with a ColumnType made from the property's simple type.
 */
public class ColumnInfo {
	@StencilFieldAnnotation(label = "name", desc = "属性名")
	private String name;

	@StencilFieldAnnotation(label = "label", desc = "标签")
	private String label;

	@StencilFieldAnnotation(label = "type", desc = "数据类型")
	private ColumnType type;

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public ColumnType getType() {
		return type;
	}

	/**
	 * Simple type name of a column, such as "String", "int" or "Date".
	 */
	public static class ColumnType {
		private String name;

		public ColumnType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return name;
		}
	}
}
