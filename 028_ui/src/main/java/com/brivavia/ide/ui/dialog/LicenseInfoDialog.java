/*
 * Shows the current license's holder, email and remaining days, and adds two buttons that reset
 * either the registration or the license text through LicenseSupports. Pressing one performs the
 * reset, closes the dialog and makes open return that button's id, 103 or 102, instead of the
 * usual return code, so the caller can tell which reset happened.
 */
package com.brivavia.ide.ui.dialog;

import com.brivavia.ide.core.license.LicenseSupports;
import com.license4j.LicenseText;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class LicenseInfoDialog extends Dialog {
	
	/**
	 * Zero means neither reset button was pressed; otherwise it holds the id of the one that was.
	 */
	private int rest=0;
	
	public LicenseInfoDialog(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	public int open() {
		// Cleared on each open so a reset recorded during an earlier showing of the same instance
		// is not reported again.
		rest=0;
		int buttonId = super.open();
		if(rest>0){
			return rest;
		}
		return buttonId;
	}
	
	@Override
	protected void initializeBounds() {
		// 修改按钮
		Composite comp = (Composite)getButtonBar();
	    // initializeBounds runs after the button bar is filled, so these buttons follow the
	    // standard ones and are in place before the shell is sized.
	    super.createButton(comp, IDoradoDialogConstants.REST_LICENSE_ID, "重新注册",false);
	    super.createButton(comp, IDoradoDialogConstants.REST_LICENSE_TEXT_ID, "重置注册码",false);
	    super.initializeBounds();
	}
	
	private void setLayoutOut(Control control){
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.LEFT;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		control.setLayoutData(gridData);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		if(buttonId==IDoradoDialogConstants.REST_LICENSE_ID){
			LicenseSupports.resetRegister();
			this.rest=buttonId;
			this.close();
			return;
		}
		if(buttonId==IDoradoDialogConstants.REST_LICENSE_TEXT_ID){
			LicenseSupports.resetLicenseText();
			this.rest=buttonId;
			this.close();
			return;
		}
		super.buttonPressed(buttonId);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogComposite = (Composite)super.createDialogArea(parent);
		LicenseText license=LicenseSupports.getLicense().getLicenseText();
		
		Label licenseTitleLabel = new Label(dialogComposite, SWT.NONE);
		setLayoutOut(licenseTitleLabel);
		
		String licenseUserLabelText="Dorado IDE 授权信息";
		Label licenseUserLabel = new Label(dialogComposite, SWT.NONE);
		setLayoutOut(licenseUserLabel);
		
		// If registerType maps to a non-blank label L, the title becomes "Dorado IDE 授权信息(L):"; a
		// blank type or label leaves the bare title plus colon.
		String registerType=license.getCustomSignedFeature("registerType");
		if(StringUtils.isNotBlank(registerType)){
			String registerTypeLabel=LicenseSupports.getRegisterTypeLabel(registerType);
			if(StringUtils.isNotBlank(registerTypeLabel)){
				licenseUserLabelText+="("+registerTypeLabel+")";
			}
		}
		licenseTitleLabel.setText(licenseUserLabelText+":");
		
		
		licenseUserLabel.setText("用户:"+license.getUserFullName());
		
		
		Label licenseEmailLabel = new Label(dialogComposite, SWT.NONE);
		setLayoutOut(licenseEmailLabel);
		licenseEmailLabel.setText("邮箱:"+license.getUserEMail());
		
		int expireDaysRemaining=license.getLicenseExpireDaysRemaining(new Date());
		// The remaining-days row appears only for 0 or more; -1 or lower shows no row.
		if(expireDaysRemaining>-1){
			Label licenseExpiredLabel = new Label(dialogComposite, SWT.NONE);
			setLayoutOut(licenseExpiredLabel);
			licenseExpiredLabel.setText("剩余期限(天):"+expireDaysRemaining);
		}
		return dialogComposite;
	}

}
