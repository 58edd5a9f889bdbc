/*
 * Validates a license key through LicenseSupports and, when the status is LICENSE_VALID, saves the
 * key in the license preference store under "stringLicenseKey". Success or failure is shown in a
 * modal dialog on the active workbench window, and the boolean result tells the caller which
 * happened. A second helper shows a notifier popup with the license title and message from the
 * bundle.
 */
package com.brivavia.ide.ui.license;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.core.license.LicenseSupports;
import com.brivavia.ide.notifications.NotifierDialog;
import com.license4j.License;
import com.license4j.ValidationStatus;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

public class LicenseNotifyUtil {
	public static void notifyLicenseInfo() {
		// Display.getCurrent() is non-null only on the UI thread, so this must be called from it.
		NotifierDialog.notify(Display.getCurrent().getActiveShell(),
				Messages.License_Notify_Title, Messages.License_Notify_Msg,
				DoradoImages.getImage("info"));
	}
	
	public static boolean validate(String licenseString) {
		IWorkbenchWindow window = Activator.getDefault().getWorkbench()
				.getActiveWorkbenchWindow();
		License license = LicenseSupports.validate(licenseString);
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			IPreferenceStore ps = LicenseSupports.getPreferenceStore();
			ps.setValue("stringLicenseKey", licenseString);
			MessageDialog.openWarning(window.getShell(), "激活信息", "激活成功，欢迎使用!");
			return true;
		} else {
			MessageDialog.openWarning(window.getShell(), "激活信息",
					"激活失败，请使用正确的注册码或重新注册!");
			return false;
		}
	}
}
