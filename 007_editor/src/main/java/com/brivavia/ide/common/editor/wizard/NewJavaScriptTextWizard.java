/*
 * Multi-line text wizard specialised for client event scripts: it shows a
 * DoradoJavaScriptMultiLinesTextWizardPage and adapts to the editor part and ClientEvent it was
 * given. The entered text still comes back through the inherited performFinish and getTextContent.
 */
package com.brivavia.ide.common.editor.wizard;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.wizard.page.DoradoJavaScriptMultiLinesTextWizardPage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 表示编辑ClientEvent节点的Wizard
 */
public class NewJavaScriptTextWizard extends
		NewMultiLinesTextWizard {
	/**
	 * ClientEvent 所在的节点
	 */
	public ClientEvent clientEventItem;
	
	/**
	 * 当前的编辑器
	 */
	public IWorkbenchPart editPart;
	

	
	public NewJavaScriptTextWizard(String featureName, String textContent,
			EObject object) {
		// editPart and clientEventItem stay null with this constructor, so getAdapter returns null
		// for those types.
		super(featureName, textContent, object);
	}
	
	/**
	 * 专门为JavaScript Event 使用的构造方法
	 */
	public NewJavaScriptTextWizard(String featureName, String textContent,
			EObject object, IWorkbenchPart editPart,ClientEvent clientEventItem) {
		this(featureName, textContent, object);
		this.editPart = editPart;
		this.clientEventItem = clientEventItem;
	}

	public void addPages() {
		this.textPage = new DoradoJavaScriptMultiLinesTextWizardPage(this,featureName, textContent);
		this.addPage(textPage);
	}

	public Object getAdapter(Class adapter) {
		if(adapter.equals(IWorkbenchPart.class)){
			return getEditPart();
		}
		if(adapter.equals(ClientEvent.class)){
			return clientEventItem;
		}
		// Other types fall through to the EObject case in NewSingleTextWizard.
		return super.getAdapter(adapter);
	}

	public IWorkbenchPart getEditPart() {
		return editPart;
	}


	
	
}
