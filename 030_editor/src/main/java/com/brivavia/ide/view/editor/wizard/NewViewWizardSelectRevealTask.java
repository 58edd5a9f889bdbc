package com.brivavia.ide.view.editor.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * Posted by NewViewWizard to select the new model file in the active part after finish. The caller
 * checks that the part is an ISetSelectionTarget.
 */
final class NewViewWizardSelectRevealTask implements Runnable {

	/**
	 * 工作台当前的部分
	 */
	private final IWorkbenchPart part;
	/**
	 * 选择对象
	 */
	private final ISelection selection;
	
	private NewViewWizard wizard;

	NewViewWizardSelectRevealTask(NewViewWizard wizard, IWorkbenchPart part, ISelection selection) {
		this.part = part;
		this.selection = selection;
	}

	/**
	 * This is the method called to ensure that the <code>selection</code> is
	 * visible in the <code>part</code>.
	 */
	@Override
	public final void run() {
		((ISetSelectionTarget) part).selectReveal(selection);
	}
}
