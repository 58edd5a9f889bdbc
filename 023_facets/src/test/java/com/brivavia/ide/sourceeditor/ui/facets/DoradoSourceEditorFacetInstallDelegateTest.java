package com.brivavia.ide.sourceeditor.ui.facets;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class DoradoSourceEditorFacetInstallDelegateTest {

	/** Outside the workbench there is no template bundle and no web root, so nothing can be copied. */
	@Test
	void aFailedCopyFailsTheInstall() {
		IProject project = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class[] { IProject.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
		assertThrows(CoreException.class,
				() -> new DoradoSourceEditorFacetInstallDelegate().execute(project, null, null, new NullProgressMonitor()));
	}
}
