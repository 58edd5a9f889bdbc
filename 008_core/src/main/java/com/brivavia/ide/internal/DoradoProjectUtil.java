package com.brivavia.ide.internal;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.Version;

/**
 * The IDE version and the per-project settings stored as persistent properties under the
 * "com.brivavia.ide.ui" qualifier (web server name, port and context path).
 */
public class DoradoProjectUtil {
	private static final String QUALIFIER = "com.brivavia.ide.ui";

	/**
	 * The version of this bundle as major.minor.micro, e.g. "9.0.5".
	 */
	public static String getVersionStr() {
		Version version = FrameworkUtil.getBundle(DoradoProjectUtil.class).getVersion();
		return version.getMajor() + "." + version.getMinor() + "." + version.getMicro();
	}

	/**
	 * The version's numbers written one after the other, e.g. 9.0.5 gives 905.
	 */
	public static int getVersionInt() {
		return Integer.parseInt(getVersionStr().replace(".", ""));
	}

	/**
	 * A missing or empty property gives defaultValue.
	 */
	public static String getPersistentProperty(IProject project, String key, String defaultValue) throws CoreException {
		String value = project.getPersistentProperty(new QualifiedName(QUALIFIER, key));
		return StringUtils.isEmpty(value) ? defaultValue : value;
	}

	/**
	 * True once a web server name and port have been stored for the project.
	 */
	public static boolean preferenceStored(IProject project) {
		try {
			return StringUtils.isNotEmpty(project.getPersistentProperty(new QualifiedName(QUALIFIER, "serverName")))
					&& StringUtils.isNotEmpty(project.getPersistentProperty(new QualifiedName(QUALIFIER, "serverPort")));
		} catch (CoreException e) {
			return false;
		}
	}

	/**
	 * http://name:port/contextPath/ from the stored settings (defaults localhost, 8080 and the
	 * project name); null when they cannot be read.
	 */
	public static String getProjectHttpUrl(IProject project) {
		try {
			return "http://" + getPersistentProperty(project, "serverName", "localhost") + ":"
					+ getPersistentProperty(project, "serverPort", "8080") + "/"
					+ getPersistentProperty(project, "contextPath", project.getName()) + "/";
		} catch (CoreException e) {
			e.printStackTrace();
			return null;
		}
	}
}
