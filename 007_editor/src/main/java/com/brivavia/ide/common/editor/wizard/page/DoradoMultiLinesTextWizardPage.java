/*
 * Text page that attaches itself to the given wizard and supplies a multi-line viewer through the
 * getTextViewer factory, which the inherited createControl calls. Its size hints are 3/5 of the
 * screen width and 2/5 of its height; for example, 1920x1080 gives 1152 by 432.
 */
package com.brivavia.ide.common.editor.wizard.page;

import com.brivavia.ide.common.editor.properties.edit.viewer.MultiLinesRedoUndoWizardTextViewer;
import com.brivavia.ide.common.editor.properties.edit.viewer.SingleRedoUndoWizardTextViewer;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DoradoMultiLinesTextWizardPage extends DoradoSingleTextWizardPage implements IDoradoTextWizardPage{

	IWizard wizard;
	public DoradoMultiLinesTextWizardPage(IWizard wizard, String featrueName,String textContent) {
		super(featrueName, textContent);
		// Attaches the page to the wizard as soon as it is constructed, rather than leaving that
		// to the wizard.
		setWizard(wizard);
	}
	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
	}
	
	@Override
	public SingleRedoUndoWizardTextViewer getTextViewer(Composite parent) {
		// Replaces the single-line viewer; assigning the field keeps getTextContent working.
		this.textViewer=new MultiLinesRedoUndoWizardTextViewer(this,parent,this.textContent);
		return this.textViewer;
	}
	
	@Override
	public int getHeightHit() {
		return Display.getCurrent().getBounds().height*2/5;
	}
	@Override
	public int getWidthHit() {
		return Display.getCurrent().getBounds().width*3/5;
	}

	
	
}
