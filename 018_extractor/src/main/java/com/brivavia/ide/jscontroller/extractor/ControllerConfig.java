/*
 * Carries the settings shared by one extraction run: the charset used to write the JavaScript
 * file, UTF-8 unless overridden, and whether an existing file is renamed aside first, which is on
 * by default.
 */
package com.brivavia.ide.jscontroller.extractor;

public class ControllerConfig {
	private String newFileName;
	private String encoding = "UTF-8";
	/**
	 * ControllerUtils overwrites this for each view before JSHelper writes it, so it holds only
	 * the latest view's generated script.
	 */
	private String script;
	private boolean backupJS = true;
	private boolean logEvent;

	public boolean isBackupJS() {
		return backupJS;
	}

	public void setBackupJS(boolean backupJS) {
		this.backupJS = backupJS;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public boolean isLogEvent() {
		return logEvent;
	}

	public void setLogEvent(boolean logEvent) {
		this.logEvent = logEvent;
	}

}
