package com.brivavia.ide.common.editor.properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * Property sheet page of a Dorado editor: the element it shows and the editor it belongs to.
 */
public interface IDoradoTabbedPropertySheetPage extends IPropertySheetPage {

	Object getElement();

	IAdaptable getInput();
}
