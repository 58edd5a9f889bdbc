/*
 * Asks for a property name and value in a titled dialog with two labelled text fields. The typed
 * text is copied into the name and value fields only when OK is pressed, so callers read getName
 * and getValue after the dialog closes. After a cancel, those getters return whatever setName or
 * setValue stored, or null.
 */
package com.brivavia.ide.common.editor.dialog;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CreatePropertyDialog extends TitleAreaDialog {
	private Text nameText;
	private Text valueText;
	private String name;
	private String value;
	
	protected Point getInitialSize() {
		Point p=super.getInitialSize();
		// Only the height is fixed, at 210 pixels, while the width stays as the superclass
		// computed it.
		p.y=210;
		return p;
	}
	
	protected void buttonPressed(int buttonId) {
		if(buttonId==IDialogConstants.OK_ID){
			// Copied before calling the superclass, because OK then closes the dialog and disposes
			// these text widgets.
			this.name=this.nameText.getText();
			this.value=this.valueText.getText();
		}
		super.buttonPressed(buttonId);
	}

	public CreatePropertyDialog(Shell parentShell) {
		super(parentShell);
	}
	
    protected int getShellStyle() {
    	return super.getShellStyle();
    }
    
    protected Control createDialogArea(Composite parent) {
		this.setTitle("Add Property");
		// The message is shown without an icon, since it uses IMessageProvider.NONE.
		this.setMessage("You must specify a valid Property name.",IMessageProvider.NONE);
		this.setTitleImage(DoradoImages.getImage("propertyWizard"));
    	Composite topCom=new Composite(parent,SWT.NONE);
    	GridLayout gl=new GridLayout();
    	// With two columns, each label sits on the same row as its text field.
    	gl.numColumns=2;
    	// Each text field gets its own FILL_HORIZONTAL GridData, so both stretch to fill the
    	// row.
    	GridData data = new GridData(GridData.FILL_HORIZONTAL);
    	topCom.setLayout(gl);
    	topCom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	
    	Label nameLabel=new Label(topCom,SWT.NONE);
    	nameLabel.setText("Name:");
    	nameText=new Text(topCom,SWT.BORDER);
    	nameText.setLayoutData(data);
    	
    	Label valueLabel=new Label(topCom,SWT.NONE);
    	valueLabel.setText("Value:");
    	valueText=new Text(topCom,SWT.BORDER);
    	valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	
    	// The composite returned here is the dialog area the superclass places above the button
    	// bar.
    	return topCom;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
