package com.brivavia.ide.ui.actions;

import com.brivavia.ide.common.action.AbstractDoradoAction;
import com.brivavia.ide.ui.wizard.NewDorado7StandardProjectWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * 创建Dorado7 Standard Java 工程
 * 
 */
public class NewDorado7StandardProjectAction extends AbstractDoradoAction {
	
	/**
	 *注销
	 */
	public void dispose() {
	}
	
	/**
	 * Public no-argument constructor, which the workbench needs to create the action.
	 */
	public NewDorado7StandardProjectAction() {
		
	}
	
	/**
	 * 初始化
	 * 
	 * @param window 工作台窗口
	 */
	@Override
	public void init(IWorkbenchWindow window) {
		super.init(window);
	}

	/**
	 * 动作方法，用来创建向导来创建Dorado7 Standard工程
	 * 
	 * @param action 操作
	 */
	@Override
	public void run(IAction action) {
		NewDorado7StandardProjectWizard swccProjectWizard = new NewDorado7StandardProjectWizard();
		// The wizard is parented on the inherited shell field.
		WizardDialog dlg = new WizardDialog(shell,swccProjectWizard);
		// Modal; the return code is ignored because nothing follows here.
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
