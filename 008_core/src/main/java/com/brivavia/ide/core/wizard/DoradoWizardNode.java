/*
 * Wizard node holding the workbench, the selection and an optional stencil provider. It never
 * builds a wizard itself: the public wizard field must be assigned from outside, and content
 * counts as created once it is non-null.
 */
package com.brivavia.ide.core.wizard;

import com.brivavia.ide.core.stencil.IDoradoStencilProvider;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IWorkbench;

public class DoradoWizardNode  implements IWizardNode{
	
	public IWizard wizard = null;
	
	public IDoradoStencilProvider stencilContentProvider;
	
	protected IWorkbench workbench;

	protected IStructuredSelection selection;

	public DoradoWizardNode(IWorkbench workbench,
			IStructuredSelection selection,IDoradoStencilProvider stencilContentProvider) {
		// The two-argument form leaves the stencil provider null.
		this(workbench,selection);
		this.stencilContentProvider=stencilContentProvider;
	}
	
	public DoradoWizardNode(IWorkbench workbench,
			IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
	}
	
	/*
	 * @see IWizardNode.dispose()
	 */
	public void dispose() {
	}

	/*
	 * @see IWizardNode.getExtent()
	 */
	public Point getExtent() {
		// A fixed (-1, -1) extent is reported whatever wizard is set.
		return new Point(-1, -1);
	}

	/*
	 * @see IWizardNode.getWizard()
	 */
	public IWizard getWizard() {
		// Returns the field as assigned, so null until a caller sets it.
		return wizard;
	}

	/*
	 * @see IWizardNode.isContentCreated()
	 */
	public boolean isContentCreated() {
		if (wizard != null)
			return true;
		else
			return false;
	}
}
