/*
 * Action that opens a wizard dialog to create a Dorado7 Client project when it is run. The
 * dialog's parent is the shell field inherited from AbstractDoradoAction. Changes in the workbench
 * selection are ignored.
 */
package com.brivavia.ide.ui.actions;

import com.brivavia.ide.common.action.AbstractDoradoAction;
import com.brivavia.ide.ui.wizard.NewDorado7ClientProjectWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * 创建Dorado7 Client 工程
 * 
 *
 */
public class NewDorado7ClientProjectAction extends AbstractDoradoAction {

	/**
	 * 注销
	 */
	@Override
	public void dispose() {
	}

	/**
	 * 初始化
	 * 
	 * @param window 工作台窗口
	 */
	@Override
	public void init(IWorkbenchWindow window) {
		// Delegates to the base class; run then uses the inherited shell field as the dialog
		// parent.
		super.init(window);
	}

	/**
	 * 动作方法，用来创建向导来创建Dorado7 Client工程
	 * 
	 * @param action 操作
	 */
	@Override
	public void run(IAction action) {		
		// A new wizard is built on each run, so no page state carries over from an earlier dialog.
		NewDorado7ClientProjectWizard newDorado7ClientProjectWizard = new NewDorado7ClientProjectWizard();
		WizardDialog dlg = new WizardDialog(shell,newDorado7ClientProjectWizard);
		// open() blocks until the wizard closes; its return code is ignored.
		dlg.open();						
	}

	/**
	 * 动作方法，用来设置工程是否被选中
	 * 
	 * @param action　操作
	 * @param selection　选中的工程
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
