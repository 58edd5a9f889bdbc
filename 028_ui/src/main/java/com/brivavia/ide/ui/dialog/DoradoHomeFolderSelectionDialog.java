/*
 * Asks for a folder through a read-only path field filled by a Browse button, and hands the chosen
 * path back after the dialog closes. Browse opens a native directory chooser starting at the
 * current path and copies its result into the field; OK copies the field into a plain string that
 * getDoradoHomeFolderName returns.
 */
package com.brivavia.ide.ui.dialog;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DoradoHomeFolderSelectionDialog extends TitleAreaDialog {
	private IProject project;
	private Text doradoHomeNameFolderText;
	private String doradoHomeFolderName;
	private Shell shell;
	
	
	@Override
	protected Point getInitialSize() {
		// Keeps the width computed by the superclass and fixes the starting height at 200 pixels.
		Point p = super.getInitialSize();
		p.y = 200;
		return p;
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		// The text is copied here while the widget still exists, because super.buttonPressed
		// closes the dialog and disposes it; if the dialog ends any other way the name stays null.
		if(buttonId == OK){
			doradoHomeFolderName = doradoHomeNameFolderText.getText();
		}
		
		super.buttonPressed(buttonId);
	}


	public DoradoHomeFolderSelectionDialog(Shell parentShell) {
		super(parentShell);
		shell = parentShell;
	}
	
	public DoradoHomeFolderSelectionDialog(Shell shell, IProject project){
		this(shell);
		this.project = project;
	}

	@Override
	protected int getShellStyle() {
		return super.getShellStyle();
	}
	

	public Control createDialogArea(Composite parent) {
		GridData data;
		setTitle("Select dorado home folder");
		setMessage("You must specify a valid dorado home folder.", IMessageProvider.NONE);
		setTitleImage(DoradoImages.getImage("attributeWizard"));
		Composite topCom = new Composite(parent,SWT.NONE);
			GridLayout gl = new GridLayout();
			gl.numColumns = 3;
			topCom.setLayout(gl);
			data = new GridData(GridData.FILL_HORIZONTAL);
			topCom.setLayoutData(data);
			new Label(topCom,SWT.NONE).setText("Directory:");
			
			doradoHomeNameFolderText = new Text(topCom,SWT.BORDER | SWT.READ_ONLY);
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.grabExcessHorizontalSpace = true;
			data.grabExcessVerticalSpace = true;
			doradoHomeNameFolderText.setLayoutData(data);
			
			Button button = new Button(topCom,SWT.PUSH);
			button.setText("Browse...");
			button.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					
					// The chooser is parented on the shell given to the constructor, not on this
					// dialog's own shell.
					DirectoryDialog dialog = new DirectoryDialog(shell);
					dialog.setFilterPath(doradoHomeNameFolderText.getText());
					dialog.setText("Directory");
					dialog.setMessage("Select a directory");
					String dir = dialog.open();
					// DirectoryDialog.open returns null on cancel, which keeps the previous path;
					// as the field is read-only, this is the only way its value changes.
					if (dir != null) {
						doradoHomeNameFolderText.setText(dir);
					}
					
				}
			});

		return topCom;
	}
	
	
	
	public String getDoradoHomeFolderName() {
		return doradoHomeFolderName;
	}

}
