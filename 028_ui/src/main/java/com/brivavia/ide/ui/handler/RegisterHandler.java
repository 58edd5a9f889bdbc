/*
 * Command handler that chooses which license dialog to show. The register state is read from the
 * preference store, and a blank state is treated as VALID when a non-blank license string exists.
 * A VALID state whose license passes isValid opens the license info dialog; every other case opens
 * the register dialog. Exceptions are logged at info level and are not rethrown.
 */
package com.brivavia.ide.ui.handler;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.util.LogUtil;
import com.brivavia.ide.core.license.LicenseSupports;
import com.brivavia.ide.core.license.RegisterState;
import com.brivavia.ide.ui.dialog.LicenseInfoDialog;
import com.brivavia.ide.ui.dialog.RegisterDialog;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class RegisterHandler extends AbstractHandler{

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
		try {
			
			IPreferenceStore prefStore = Activator.getDefault().getPreferenceStore();
			String registState = prefStore.getString("stringLicenseRegisterState");
			
			// For example, an empty stored state with a license string present becomes VALID, but
			// it must still pass isValid below before the info dialog is shown.
			if(StringUtils.isBlank(registState)){
				String licenseString = LicenseSupports.getLicenseString();
				if(StringUtils.isNotBlank(licenseString)){
					registState = RegisterState.VALID.name();
				}
			}
			
			Dialog dialog = null;
			
			if(RegisterState.VALID.name().equals(registState)){
				if(LicenseSupports.isValid()){
					dialog = new LicenseInfoDialog(activeWorkbenchWindow.getShell());
				}else{
					dialog = new RegisterDialog(activeWorkbenchWindow.getShell());
				}
			}else{
				dialog = new RegisterDialog(activeWorkbenchWindow.getShell());
			}
			
			int result = dialog.open();
			// return codes 102 and 103 lead on to the register dialog
			if(result==102 || result==103){
				// A fresh register dialog is created, because the first dialog has already been
				// opened and closed.
				dialog = new RegisterDialog(activeWorkbenchWindow.getShell());
				dialog.open();
			}
		}catch(Exception e){
			LogUtil.logInfo("Error opening the Dorado License Dialog:"+e);
		}
		return null;
	}
	
}
