/*
 * Opens a view file in an external browser by building a URL from the project's web server base
 * URL and the file's path. The base URL comes from the project's stored settings. Without them, it
 * comes from the WTP server, and if that is blank the user is asked in a configuration dialog. The
 * path is cut down to the part after a source root, its separators become dots, and its "view.xml"
 * ending is replaced by "d". If no base URL is found, nothing is opened.
 */
package com.brivavia.ide.ui.actions;

import com.brivavia.ide.internal.DoradoProjectUtil;
import com.brivavia.ide.internal.browser.DoradoBrowserUtils;
import com.brivavia.ide.internal.jdt.DoradoJdtUtil;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;
import com.brivavia.ide.ui.dialog.ProjectWebServerConfigDialog;

import java.util.regex.Matcher;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/**
 * 在浏览器中运行View视图的帮助类.
 * 
 */
public class OpenInBrowserActionHelper {

	/**
	 * 在浏览器中打开单个视图
	 * 
	 * @param project 工程
	 * @param uri 路径
	 */
	public static void openLinkExternal(IProject project, String uri) {
		String[] packageFragmentRootNames = DoradoJdtUtil.getPackageFragmentRootNames(project);
		String url = null;
		if (DoradoProjectUtil.preferenceStored(project)) {
			// project has configured web server url.
			url = DoradoProjectUtil.getProjectHttpUrl(project);
		} else {
			url = DoradoWTPProjectUtil.getWTPProjectHttpUrl(project);
			if (StringUtils.isBlank(url)) {
				// ProjectWebServerConfigDialog must be return OK
				ProjectWebServerConfigDialog projectWebServerConfigDialog = new ProjectWebServerConfigDialog(PlatformUI
						.getWorkbench().getActiveWorkbenchWindow().getShell(), project);
				// If the dialog is cancelled, url stays blank and the check below skips the
				// browser.
				if (projectWebServerConfigDialog.open() == Window.OK) {
					url = DoradoProjectUtil.getProjectHttpUrl(project);
				}
			}
		}

		if (StringUtils.isNotBlank(url)) {
			StringBuffer sb = new StringBuffer();
			sb.append(url);

			String targetUri = uri;
			if (DoradoPlatformUtil.isWindows()) {
				// On Windows, slashes become backslashes so the path can be split on
				// File.separator; quoteReplacement keeps the backslash literal in the replacement
				// string.
				targetUri = targetUri.replaceAll("/", Matcher.quoteReplacement(java.io.File.separator));
			}
			// Only the first matching root is used; if none matches, the bare base URL is opened.
			for (String packageFragmentRootName : packageFragmentRootNames) {
				int rootNameindex = StringUtils.indexOf(targetUri, packageFragmentRootName);
				if (rootNameindex > -1) {
					// Example with a root named "src": "p/src/com/x/Main.view.xml" becomes
					// "com/x/Main.view.xml" here and "com.x.Main.view.xml" after the next line.
					targetUri = StringUtils.substringAfterLast(targetUri, packageFragmentRootName
							+ java.io.File.separatorChar);
					targetUri = StringUtils.replace(targetUri, java.io.File.separator, ".");
					int index = StringUtils.lastIndexOf(targetUri, "view.xml");

					// Cutting before "view.xml" keeps "com.x.Main.", and the appended "d" yields
					// "com.x.Main.d".
					sb.append(StringUtils.substring(targetUri, 0, index));
					sb.append("d");
					break;
				}
			}

			DoradoBrowserUtils.openLinkExternal(sb.toString());
		} else {
			return;
		}

	}
}
