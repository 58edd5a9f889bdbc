/*
 * Multi-line text page for event scripts: it titles itself as a "(self,arg)" event and supplies a
 * JavaScript text viewer, which the inherited createControl builds through the getTextViewer
 * factory. The page size is derived from the screen, 2/5 of its width and 3/5 of its height; for
 * example, 1920x1080 gives hints of 768 and 648.
 */
package com.brivavia.ide.common.editor.wizard.page;

import com.brivavia.ide.common.editor.properties.edit.viewer.DoradoJavaScriptWizardTextViewer;
import com.brivavia.ide.common.editor.properties.edit.viewer.SingleRedoUndoWizardTextViewer;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DoradoJavaScriptMultiLinesTextWizardPage extends DoradoMultiLinesTextWizardPage {

	public DoradoJavaScriptMultiLinesTextWizardPage(IWizard wizard,
			String featrueName, String textContent) {
		super(wizard, featrueName, textContent);
		setTitle(featrueName+"(self,arg) event");
		setDescription("Enter "+featrueName+"(self,arg) event script");
		setImageDescriptor(DoradoImages.getImageDescriptor("MultiLinesWizard"));
	}
	
	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		 
	}

	@Override
	public SingleRedoUndoWizardTextViewer getTextViewer(Composite parent) {
		// Stored in the field so the inherited getTextContent reads from this viewer.
		this.textViewer=new DoradoJavaScriptWizardTextViewer(this,parent,this.textContent);
		return this.textViewer;
	}

	@Override
	public int getWidthHit() {
		return Display.getCurrent().getBounds().width*2/5;
	}

	@Override
	public int getHeightHit() {
		return Display.getCurrent().getBounds().height*3/5;
	}

	
}
