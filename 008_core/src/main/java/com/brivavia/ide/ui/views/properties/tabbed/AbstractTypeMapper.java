package com.brivavia.ide.ui.views.properties.tabbed;

/**
 * Type mapper that maps an element to its own class unless a subclass says otherwise.
 */
public class AbstractTypeMapper extends org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper implements
		ITypeMapper {
}
