package com.brivavia.ide.ui.views.properties.tabbed;

/**
 * Maps a selected element to the type the tabbed property sheet chooses its tabs by.
 */
public interface ITypeMapper extends org.eclipse.ui.views.properties.tabbed.ITypeMapper {
}
