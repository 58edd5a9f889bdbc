package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.core.stencil.IDoradoStencilProvider;
import com.brivavia.ide.core.wizard.DoradoWizardNode;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.ui.IWorkbench;

/**
 * <p>
 * Title: ViewWizardNode.java
 * <p>
 * Description: Dorado view模型向导节点
 */
public final class ViewWizardNode extends DoradoWizardNode {

	/**
	 * 构造Dorado view模型向导节点
	 * 
	 * @param workbench the workbench
	 * @param selection the selection
	 */
	public ViewWizardNode(IWorkbench workbench, IStructuredSelection selection) {
		super(workbench, selection);
	}

	/**
	 * 构造Dorado view模型向导节点
	 * 
	 * @param workbench the workbench
	 * @param selection the selection
	 * @param contentProvider the content provider
	 */
	public ViewWizardNode(IWorkbench workbench,
			IStructuredSelection selection,
			IDoradoStencilProvider contentProvider) {
		super(workbench, selection, contentProvider);
	}

	/**
	 * Created lazily on the first call and cached. Without a stencil provider a plain
	 * NewViewWizard is built, otherwise a ViewWizard using that provider.
	 */
	public final IWizard getWizard() {
		if (wizard == null) {
			if (stencilContentProvider == null) {
				wizard = new NewViewWizard(workbench, selection);
			} else {
				wizard = new ViewWizard(workbench, selection,
						stencilContentProvider);
			}
		}
		return wizard;
	}

}
