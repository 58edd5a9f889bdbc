/*
 * Decides whether a Java project's DoradoAbout class reports a major version of 9 or more. It
 * finds the jars holding commons-lang StringUtils and DoradoAbout, puts both in a fresh
 * VersionClassLoader, and calls the static getVersion reflectively. The version string is cached
 * in a static field after the first successful read, so every later call returns it whatever the
 * project. checkVersion treats a missing, empty or unparsable version as passing.
 */
package com.brivavia.ide.view.editor;

import java.io.File;
import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.JarPackageFragmentRoot;

public final class DoradoVersionChecker {
	private static final String VERSION_METHOD = "getVersion";
	private static final String STRING_UTILS_CLASS = "org.apache.commons.lang.StringUtils";
	private static final String DORADO_ABOUT_CLASS = "com.brivavia.dorado.core.DoradoAbout";
	/**
	 * Shared by all projects once set; it stays null after a failed read, so the next call tries
	 * again.
	 */
	private static String cachedVersion = null;

	private static String getDoradoVersion(IJavaProject javaProject) {
		if (cachedVersion != null) {
			return cachedVersion;
		}

		try {
			IType stringUtilsType = javaProject.findType(STRING_UTILS_CLASS);
			String stringUtilsJarPath = getJarPath(stringUtilsType);

			IType doradoAboutType = javaProject.findType(DORADO_ABOUT_CLASS);
			String doradoAboutJarPath = getJarPath(doradoAboutType);

			// The parent is the system class loader, so a class not on the JVM classpath comes
			// from the two jars added here and not from this plugin's own loader.
			VersionClassLoader classLoader = new VersionClassLoader();
			classLoader.addURL(new File(stringUtilsJarPath).toURI().toURL());
			classLoader.addURL(new File(doradoAboutJarPath).toURI().toURL());

			Class doradoAboutClass = classLoader.loadClass(DORADO_ABOUT_CLASS);
			Method getVersionMethod = doradoAboutClass
					.getMethod(VERSION_METHOD);
			// Invoked with a null target, as a static method; any failure on the way, including a
			// null from findType reaching getJarPath, ends in the catch and yields null.
			Object obj = getVersionMethod.invoke(null);
			cachedVersion = obj.toString();
			return cachedVersion;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean checkVersion(IJavaProject javaProject) {
		try {
			String doradoVersion = getDoradoVersion(javaProject);
			// Null or empty counts as passing. Example: "8.2.1" splits to ["8","2","1"], the major
			// version is 8 and the method returns false; "9.0" gives 9 and returns true.
			if (!StringUtils.isNotEmpty(doradoVersion)) {
				return true;
			}
			String[] vArrays = StringUtils.split(doradoVersion, ".");
			int majorVersion = Integer.parseInt(vArrays[0]);
			if (majorVersion >= 9) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}

	/**
	 * Expects the type to sit in a jar root, since the parent is cast to JarPackageFragmentRoot.
	 * It prefers the workspace resource's file-system location and otherwise uses the root's own
	 * path, which covers a jar with no workspace resource.
	 */
	private static String getJarPath(IType type) {
		IPackageFragment packageFragment = type.getPackageFragment();
		JarPackageFragmentRoot jarPackageFragmentRoot = ((JarPackageFragmentRoot) packageFragment
				.getParent());
		IResource resource = jarPackageFragmentRoot.getResource();
		if (resource != null && resource.getLocation() != null) {
			return resource.getLocation().toOSString();
		}
		return jarPackageFragmentRoot.getPath().toString();
	}
}
