/*
 * Runnable that ViewWizard posts to the display to select and reveal the new view file in the part
 * that was active at finish. The wizard checks that this part implements ISetSelectionTarget
 * before posting it.
 */
package com.brivavia.ide.view.editor.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ISetSelectionTarget;

final class ViewWizardSelectRevealTask implements Runnable {

	/**
	 * 部分
	 */
	private final IWorkbenchPart part;
	/**
	 * 选择类
	 */
	private final ISelection selection;
	
	private ViewWizard wizard;
	
	ViewWizardSelectRevealTask(ViewWizard wizard, IWorkbenchPart part, ISelection selection) {
		this.part = part;
		this.selection = selection;
	}

	/**
	 * 重新显示选中的部分
	 */
	@Override
	public final void run() {
		((ISetSelectionTarget) part).selectReveal(selection);
	}
	
}
