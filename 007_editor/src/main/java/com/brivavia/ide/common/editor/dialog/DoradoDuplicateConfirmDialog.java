/*
 * Tells the user that an edited value duplicates the given feature on another model object, naming
 * that object's class, and offers only an OK button. The collection and feature are passed to the
 * three-argument constructor and used only when the dialog area is built.
 */
package com.brivavia.ide.common.editor.dialog;

import com.brivavia.ide.core.images.DoradoImages;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DoradoDuplicateConfirmDialog extends TitleAreaDialog {
	
	private Collection collection;
	private String feature;
	
	protected Point getInitialSize() {
		Point p=super.getInitialSize();
		p.y=160;
		return p;
	}
	
	protected void buttonPressed(int buttonId) {
		super.buttonPressed(buttonId);
	}

	public DoradoDuplicateConfirmDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * The collection must be non-empty and hold EObjects, because createDialogArea reads its first
	 * element.
	 */
	public DoradoDuplicateConfirmDialog(Shell parentShell,Collection collection,String feature) {
		this(parentShell);
		this.collection=collection;
		this.feature=feature;
	}
	
    protected int getShellStyle() {
    	return super.getShellStyle();
    }
    
    protected Control createDialogArea(Composite parent) {
    	this.setTitle("Duplicate Waring");
    	String msg;
    	// Only the first element is used; with the one-argument constructor the collection is null
    	// and this line cannot run.
    	EObject object=(EObject) this.collection.iterator().next();
    	// For example, a first element whose EClass is Button and the feature id give "Duplicate
    	// with some Button id value, Can't to save your changes."
    	msg="Duplicate with some "+object.eClass().getName() + " "+feature+" value, Can't to save your changes.";
		this.setMessage(msg);
		this.setTitleImage(DoradoImages.getImage("propertyWizard"));
    	Composite topCom=new Composite(parent,SWT.NONE);
    	GridLayout gl=new GridLayout();
    	gl.numColumns=2;
    	topCom.setLayout(gl);
    	topCom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	
    	return topCom;
    }

    /**
     * Only an OK button is created, so the dialog can acknowledge the message but cannot cancel
     * anything.
     */
    protected void createButtonsForButtonBar(Composite parent) {
		// create OK button
		createButton(parent, IDialogConstants.OK_ID,IDialogConstants.OK_LABEL, true);
	}
	
}
