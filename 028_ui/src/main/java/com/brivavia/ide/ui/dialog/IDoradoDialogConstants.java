/*
 * Integer ids for extra dialog buttons; LicenseInfoDialog uses 102 and 103.
 */
package com.brivavia.ide.ui.dialog;

public class IDoradoDialogConstants {

	public final static int REST_ID = 101;
	
	public final static int REST_LICENSE_TEXT_ID = 102;
	
	public final static int REST_LICENSE_ID = 103;
}
