/*
 * Shows a titled delete confirmation message above an empty two-column content area with a single
 * OK button. No Cancel button is created, so pressing OK is the only button response.
 */
package com.brivavia.ide.common.editor.dialog;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DoradoDeleteConfirmDialog extends TitleAreaDialog {
	
	protected Point getInitialSize() {
		Point p=super.getInitialSize();
		// The height is fixed at 160 pixels, which fits the title and message, and the computed
		// width is kept.
		p.y=160;
		return p;
	}
	
	protected void buttonPressed(int buttonId) {
		// Delegates unchanged, so OK sets the OK return code and closes the dialog.
		super.buttonPressed(buttonId);
	}

	public DoradoDeleteConfirmDialog(Shell parentShell) {
		super(parentShell);
	}
	
    protected int getShellStyle() {
    	return super.getShellStyle();
    }
    
    protected Control createDialogArea(Composite parent) {
    	this.setTitle("Delete Waring");
		this.setMessage("Are you sure to delete?");
		this.setTitleImage(DoradoImages.getImage("propertyWizard"));
    	Composite topCom=new Composite(parent,SWT.NONE);
    	GridLayout gl=new GridLayout();
    	gl.numColumns=2;
    	topCom.setLayout(gl);
    	topCom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	
    	return topCom;
    }

    /**
     * Overriding this replaces the default OK and Cancel pair with OK alone, marked as the default
     * button.
     */
    protected void createButtonsForButtonBar(Composite parent) {
		// create OK button
		createButton(parent, IDialogConstants.OK_ID,IDialogConstants.OK_LABEL, true);
	}
	
}
