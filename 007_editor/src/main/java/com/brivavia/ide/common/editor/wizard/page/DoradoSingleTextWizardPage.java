/*
 * Base text-entry page. createControl gives the parent a single-column layout with size hints from
 * getHeightHit and getWidthHit, asks the overridable getTextViewer factory for a viewer, builds
 * it, and uses the parent itself as the page control. Subclasses change only the viewer type and
 * the size hints. getTextContent reads from the viewer stored by the factory, so createControl
 * must run first.
 */
package com.brivavia.ide.common.editor.wizard.page;

import com.brivavia.ide.common.editor.properties.edit.viewer.SingleRedoUndoWizardTextViewer;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class DoradoSingleTextWizardPage extends DoradoTextWizardPage implements IDoradoTextWizardPage{

	public SingleRedoUndoWizardTextViewer textViewer;
	
	public String textContent;

	public DoradoSingleTextWizardPage(String featureName,
			String textContent) {
		super(featureName);
		this.textContent=textContent;
		setTitle(featureName+" property");
		setDescription("Enter "+featureName+" property value");
		setImageDescriptor(DoradoImages.getImageDescriptor("MultiLinesWizard"));
	}

	/**
	 * This constructor leaves textContent null, so the viewer starts from a null initial text.
	 */
	public DoradoSingleTextWizardPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		GridLayout contentsGridLayout = new GridLayout();
		contentsGridLayout.numColumns = 1;
		contentsGridLayout.verticalSpacing = 0;
		contentsGridLayout.marginHeight=0;
		contentsGridLayout.marginWidth=5;
		// Lays out the parent passed in rather than a new child composite, and the parent is then
		// registered as the page control.
		parent.setLayout(contentsGridLayout);
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = GridData.FILL;
		contentsGridData.verticalAlignment = GridData.FILL;
		contentsGridData.grabExcessHorizontalSpace=true;
		contentsGridData.grabExcessVerticalSpace=true;
		// Subclasses override these hooks to size the page; the base class uses a fixed 200 by
		// 200.
		contentsGridData.heightHint=this.getHeightHit();
		contentsGridData.widthHint=this.getWidthHit();
		parent.setLayoutData(contentsGridData);
		
		SingleRedoUndoWizardTextViewer textViewer=getTextViewer(parent);
		
		// The factory has already stored this viewer in the field, so getTextContent reads from
		// the same instance.
		textViewer.creatControl();
		
		setControl(parent);
		
	}
	
	public String getTextContent(){
		return textViewer.getTextContent();
	}
	 
	public SingleRedoUndoWizardTextViewer getTextViewer(Composite parent) {
		// Assigning the field is required: getTextContent reads the text from it, not from the
		// value returned here.
		this.textViewer=new SingleRedoUndoWizardTextViewer(this,parent,this.textContent);
		return this.textViewer;
	}
	
	public int getHeightHit() {
		return 200;
	}

	public int getWidthHit() {
		return 200;
	}


	
}
