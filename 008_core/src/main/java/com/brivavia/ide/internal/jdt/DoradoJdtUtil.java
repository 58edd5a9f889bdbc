/*
 * Finds the source folders of a project's Java model: getSourceRoots keeps only the package
 * fragment roots of source kind, and the two public methods either take the first of them or turn
 * each one into a project-relative path.
 */
package com.brivavia.ide.internal.jdt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

public class DoradoJdtUtil {
	/**
	 * The project's first source folder, or null when it has none.
	 */
	public static IPackageFragmentRoot getSourcePackageFragmentRoot(IProject project) {
		// Returns inside the loop, so only the first source root is taken; an empty list falls
		// through to null.
		for (IPackageFragmentRoot root : getSourceRoots(project)) {
			return root;
		}
		return null;
	}

	/**
	 * The project-relative paths of the source folders in platform form, e.g. "src".
	 */
	public static String[] getPackageFragmentRootNames(IProject project) {
		List<String> names = new ArrayList<String>();
		for (IPackageFragmentRoot root : getSourceRoots(project)) {
			// The workspace path starts with the project name, e.g. "/demo/src/main"; dropping
			// that segment and using the platform separator gives "src/main", or "src\main" on
			// Windows.
			names.add(root.getPath().removeFirstSegments(1).toOSString());
		}
		return names.toArray(new String[names.size()]);
	}

	private static List<IPackageFragmentRoot> getSourceRoots(IProject project) {
		List<IPackageFragmentRoot> roots = new ArrayList<IPackageFragmentRoot>();
		try {
			for (IPackageFragmentRoot root : JavaCore.create(project).getPackageFragmentRoots()) {
				if (root.getKind() == IPackageFragmentRoot.K_SOURCE) {
					roots.add(root);
				}
			}
		} catch (JavaModelException e) {
			// On a Java model failure the roots gathered so far, possibly none, are returned.
			e.printStackTrace();
		}
		return roots;
	}
}
