package com.brivavia.ide.studio;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Every level except print and println goes to the plug-in log under id com.brivavia.ide.studio.
 * Error and warning messages get a level prefix.
 */
public class LogUtil {
	public static void error(String msg){
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.brivavia.ide.studio", "Error: "+msg));
	}
	public static void info(String msg){
		Activator.getDefault().getLog().log(new Status(IStatus.INFO, "com.brivavia.ide.studio", msg));
	}
	public static void ok(String msg){
		Activator.getDefault().getLog().log(new Status(IStatus.OK, "com.brivavia.ide.studio", msg));
	}
	public static void warning(String msg){
		Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "com.brivavia.ide.studio", "Warning: "+msg));
	}
	
	/**
	 * Goes to standard output, not the plug-in log.
	 */
	public static void println(Object msg){
		System.out.println(msg);
	}
	public static void print(Object msg){
		System.out.print(msg);
	}
}
