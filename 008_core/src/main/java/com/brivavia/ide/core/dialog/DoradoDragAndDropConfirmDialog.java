/*
 * Confirmation dialog the drop adapter opens before a copy drop creates a new object. Only its
 * title, message and image carry content, and the caller acts on whether open returns OK.
 */
package com.brivavia.ide.core.dialog;

import com.brivavia.ide.core.images.DoradoImages;

import java.util.Collection;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DoradoDragAndDropConfirmDialog extends TitleAreaDialog{

	private Collection collection;
	private String feature;

	@Override
	protected Point getInitialSize() {
		Point p=super.getInitialSize();
		// Only the height is fixed, at 155 pixels; the width stays what the base dialog computes.
		p.y=155;
		return p;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		super.buttonPressed(buttonId);
	}

	public DoradoDragAndDropConfirmDialog(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	protected int getShellStyle() {
		return super.getShellStyle();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		setTitle("Drag and drop warning");
		setMessage("New Object will be created,Do you want to save your changes?");
		setTitleImage(DoradoImages.getImage("attributeWizard"));
		
		// The two-column composite holds no controls, so the title-area message is all the user
		// reads.
		Composite topCom =new Composite(parent,SWT.NONE);
		GridLayout gl=new GridLayout();
		gl.numColumns=2;
		new GridData(GridData.FILL_HORIZONTAL);
		topCom.setLayout(gl);
		topCom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		return topCom;
	}
}
