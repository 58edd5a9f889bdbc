package com.brivavia.ide.ui.nature;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * The nature of Dorado standard projects (com.brivavia.ide.dorado.standard.nature). The core facet
 * adds it; editors read it to find the project's dorado-home in its web root. It runs no builder.
 */
public class DoradoStandardNature implements IProjectNature {
	public static final String ID = "com.brivavia.ide.dorado.standard.nature";

	private IProject project;

	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
