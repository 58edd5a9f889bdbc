/*
 * Extends the property provider contract with access to the section's SWT composite and the
 * workbench part it belongs to.
 */
package com.brivavia.ide.common.editor.properties.sections;

import com.brivavia.ide.core.properties.IDoradoPropertyProvider;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;

public interface IDoradoPropertySectionProvider extends IDoradoPropertyProvider {

	public Composite getComposite();
	
	public IWorkbenchPart getPart();
}
