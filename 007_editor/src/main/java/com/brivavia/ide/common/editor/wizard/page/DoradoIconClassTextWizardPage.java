/*
 * Resizable dialog that shows a fixed icon page in an embedded browser and round-trips one text
 * value through the page's ".className" element. When textValue is not blank, a script run after
 * the page loads writes it into that element. Pressing OK reads the element's text back into
 * textValue. The default button creation is suppressed, and the two buttons are added in
 * initializeBounds instead. If the browser cannot be created, the error is printed and the dialog
 * area stays empty.
 */
package com.brivavia.ide.common.editor.wizard.page;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DoradoIconClassTextWizardPage extends Dialog {

	private String textValue;
	/**
	 * Stays null when Browser creation throws; buttonPressed checks this before reading the page.
	 */
	private Browser browser=null;
	
	private static final long serialVersionUID = 1L;

	public final static int APPLY_ID = 101;
	
	public  DoradoIconClassTextWizardPage(Shell parent) { 
		 super(parent); 
	}
	
	public String getTextValue() {
		return textValue;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		try {
			browser=new  Browser(this.getShell(),SWT.NULL);
			browser.setParent(container);
			GridData gridData=new GridData(GridData.FILL_BOTH);
			browser.setLayoutData(gridData);
			if(StringUtils.isNotBlank(textValue)){
				// Deferred to the load-completed event so the script runs after the page element
				// exists; escaping keeps quotes or backslashes in the value from breaking the
				// string literal.
				browser.addProgressListener(ProgressListener.completedAdapter(event->
						browser.execute("$(\".className\").text(\""+StringEscapeUtils.escapeJavaScript(textValue)+"\")"))
				);
			}
			browser.setUrl("icons.example/icons");
		} catch (SWTError  e) {
			System.out.println("Could not instantiate Browser: " + e.getMessage());
		}
		return container;
	}
	
	@Override    
	protected Point getInitialSize() {      
		return new Point(800,800);   
	} 
	@Override
	protected int getShellStyle() {
		return super.getShellStyle() | SWT.RESIZE | SWT.MAX;
	}
	
	@Override
	protected Button createButton(Composite parent, int id, String label,boolean defaultButton) {
		// Returning null makes the default button bar setup create no buttons.
		return null;
	}

	@Override
	protected void initializeBounds() {
		Composite comp = (Composite) getButtonBar();//获得按钮区控件
		// Ids 0 and 1 equal IDialogConstants.OK_ID and CANCEL_ID, so the inherited buttonPressed
		// treats these as OK and cancel.
		super.createButton(comp,0, "确定", false);
		super.createButton(comp,1, "取消", false);
		super.initializeBounds();
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID && browser != null) {
			// Takes whatever text the page element holds at the moment OK is pressed; cancel
			// leaves textValue unchanged.
			Object value=browser.evaluate("return $(\".className\").text();");
			textValue=value.toString();
		}
		super.buttonPressed(buttonId);
	}
	
	
}
