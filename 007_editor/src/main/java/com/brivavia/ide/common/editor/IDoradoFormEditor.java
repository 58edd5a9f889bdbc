/*
 * Queried after opening an editor from a link, before the linked element is selected.
 */
package com.brivavia.ide.common.editor;

/**
 * 用以URI打开的编辑器是否编辑完成，解决从属性面板的链接属性跳转到编辑页面同时定位到此链接属性的问题
 */
public interface IDoradoFormEditor {
	public boolean isLoadCompleted();
}
