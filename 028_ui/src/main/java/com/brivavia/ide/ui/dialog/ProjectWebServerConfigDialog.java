/*
 * Loads three web-server settings for a project into a two-column form, validates them on OK and
 * writes them back. createDialogArea fills each field from the stored value or a default;
 * buttonPressed checks the fields through validateInfo, then copies them into the getter fields
 * and stores them. A failed check or failed write shows a warning and leaves the dialog open. The
 * project must come from the two-argument constructor, since both methods dereference it.
 */
package com.brivavia.ide.ui.dialog;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.DoradoProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.ui.IWorkbenchWindow;
import org.springframework.util.StringUtils;

/**
 * Edits a project's server name, port and context path. They are stored as persistent project
 * properties under the com.brivavia.ide.ui qualifier.
 */
public class ProjectWebServerConfigDialog extends TitleAreaDialog {
	private IProject project;
	private Text serverNameText,serverPortText,contextPathText;
	private String name,port,contextPath;
	
	@Override
	protected Point getInitialSize() {
		Point p = super.getInitialSize();
		p.y = 250;
		return p;
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		// Only OK is intercepted; Cancel and other buttons go straight to the superclass.
		if(buttonId == OK){
			String message = this.validateInfo();
			// Warnings are parented on the active workbench window's shell, not on this dialog's
			// shell.
			IWorkbenchWindow win = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow();
			if(!StringUtils.isEmpty(message)){
				MessageDialog.openWarning(win.getShell(), "验证信息", message);
				// Returning before super.buttonPressed keeps the dialog open so the user can
				// correct the field.
				return;
			}
			name = serverNameText.getText();
			port = serverPortText.getText();
			contextPath = contextPathText.getText();
			try {
				// The three writes are separate: if a later one throws, earlier properties keep
				// their new values, and the name, port and contextPath fields are already updated.
				project.setPersistentProperty(new QualifiedName("com.brivavia.ide.ui", "serverName"), name); 
				project.setPersistentProperty(new QualifiedName("com.brivavia.ide.ui", "serverPort"), port); 
				project.setPersistentProperty(new QualifiedName("com.brivavia.ide.ui", "contextPath"), contextPath);
			} catch (CoreException e) {
				e.printStackTrace();
				MessageDialog.openWarning(win.getShell(), "保存信息", e.getMessage());
				return;
			} 
		}
		
		super.buttonPressed(buttonId);
	}

	/**
	 * Checks server name, port and context path in that order and returns the message for the
	 * first empty one, or null when all have text; Spring's isEmpty counts only null and "" as
	 * empty, so a field of spaces passes.
	 */
	private String validateInfo() {
		String message = null;
		if(StringUtils.isEmpty(serverNameText.getText())){
			message = "ServerName不能为空";
			return message;
		}else if(StringUtils.isEmpty(serverPortText.getText())){
			message = "Port不能为空";
			return message;
		}else if(StringUtils.isEmpty(contextPathText.getText())){
			message = "ContextPath不能为空";
			return message;
		}else{
			return message;
		}
	}

	public ProjectWebServerConfigDialog(Shell parentShell) {
		super(parentShell);
	}
	
	public ProjectWebServerConfigDialog(Shell shell, IProject project){
		this(shell);
		this.project = project;
	}

	@Override
	protected int getShellStyle() {
		return super.getShellStyle();
	}
	

	public Control createDialogArea(Composite parent) {
		GridData data;
		setTitle("Set Web Server Config Property");
		setMessage("You must specify a valid Web Server config.", IMessageProvider.NONE);
		setTitleImage(DoradoImages.getImage("attributeWizard"));
		Composite topCom = new Composite(parent,SWT.NONE);
		try {
			GridLayout gl = new GridLayout();
			gl.numColumns = 2;
			data = new GridData(GridData.FILL_HORIZONTAL);
			topCom.setLayout(gl);
			topCom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			new Label(topCom,SWT.NONE).setText("Server Name:");
			serverNameText = new Text(topCom,SWT.BORDER);
			serverNameText.setLayoutData(data);
			
			new Label(topCom,SWT.NONE).setText("Port:");
			serverPortText = new Text(topCom,SWT.BORDER);
			serverPortText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			new Label(topCom,SWT.NONE).setText("ContextPath:");
			contextPathText = new Text(topCom,SWT.BORDER);
			contextPathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// Defaults apply when nothing is stored: for a project named shop the fields show
			// localhost, 8080 and shop.
			serverNameText.setText(DoradoProjectUtil.getPersistentProperty(project, "serverName","localhost"));
			serverPortText.setText(DoradoProjectUtil.getPersistentProperty(project, "serverPort","8080"));
			contextPathText.setText(DoradoProjectUtil.getPersistentProperty(project, "contextPath",project.getName()));
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return topCom;
	}

	/**
	 * Getters return null until OK succeeds; the setters change only these fields, not the form or
	 * the stored properties.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String appName) {
		this.contextPath = appName;
	}
}
