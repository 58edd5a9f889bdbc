package com.brivavia.ide.common.util;

import com.brivavia.ide.common.Activator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes messages to the plug-in log (the workspace's .metadata/.log; with -consoleLog also to the console).
 */
public class LogUtil {
	public static void logInfo(String message) {
		Activator.getDefault().getLog().log(new Status(IStatus.INFO, Activator.PLUGIN_ID, message));
	}

	public static void logError(String message, Throwable e) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, message, e));
	}
}
