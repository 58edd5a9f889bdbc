/*
 * Lists the category modes of PropertiesViewerFilter: show every element, only elements that have
 * event references, or only model elements; any mode other than SHOW_ALL ignores the search text.
 */
package com.brivavia.ide.view.editor.filter;

/**
 * 属性视图编辑器类别过滤器
 * 显示所有元素
 * 显示有事件元素
 * 显示模型元素
 */
public enum PropertiesFilterType {

	SHOW_ALL(ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Show_All_Elements, ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_All_Elements), SHOW_HAS_EVENT(
			ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Show_Has_Event_Elenents,
			ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Has_Event_Elements), SHOW_MODEL(
					ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Show_Model_Elements,
					ViewPropertiesMessages.ViewPropertiesEditorViewerFilter_Model_Elements);

	/**
	 * The first argument is returned by getName and the second by getDisplayName; SearchTarget
	 * takes its two strings in the opposite order, so keep them apart when editing.
	 */
	private PropertiesFilterType(final String internalName, final String displayName) {
		this.internalName = internalName;
		this.displayName = displayName;
	}

	private String internalName;
	private String displayName;

	/**
	 * @return Returns the name.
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
