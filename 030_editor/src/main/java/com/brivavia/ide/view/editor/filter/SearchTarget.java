/*
 * Lists what a text search is matched against: a node's displayed label, its id value or its name
 * value. The display name labels the menu items and the field hint.
 */
package com.brivavia.ide.view.editor.filter;

/**
 * 目标
 * 节点 包括id name
 * id
 * name
 */
public enum SearchTarget {

	NODE(ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Node_Line, ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_node_line), ID(
			ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Id,
			ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_id), NAME(
					ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Name,
					ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_name);

	private String internalName;
	private String displayName;

	/**
	 * The first argument is the display name; the second is used by PropertiesViewerFilter as the
	 * EMF feature name read for the ID and NAME targets.
	 */
	private SearchTarget(final String displayName, final String internalName) {
		this.displayName = displayName;
		this.internalName = internalName;
	}

	/**
	 * @return Returns the internalName.
	 */
	public final String getName() {
		return this.internalName;
	}

	/**
	 * @return Returns the displayName.
	 */
	public final String getDisplayName() {
		return this.displayName;
	}

}
