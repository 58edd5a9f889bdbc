package com.brivavia.ide.core.license;

/**
 * The licence server's answer to a registration: whether it succeeded, the licence text and a
 * message.
 */
public class LicenseResult {
	private boolean success;
	private String licenseString;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getLicenseString() {
		return licenseString;
	}

	public void setLicenseString(String licenseString) {
		this.licenseString = licenseString;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
