/*
 * Workspace operation that writes the editing domain's first resource with the caller's save
 * options and records any save failure in the shared problems map under that resource.
 * ViewEditorSaver creates and runs it, passing the editor's resource-to-diagnostic map as
 * problems.
 */
package com.brivavia.ide.view.editor.persistence;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

final class SaveResourceOperation extends WorkspaceModifyOperation {

	private ViewEditorSaver owner;
	
	private final EditingDomain domain;

	private final Map options;

	private final Map problems;

	SaveResourceOperation(ViewEditorSaver owner, EditingDomain domain, Map options, Map problems) {
		super();
		this.owner = owner;
		this.domain = domain;
		this.options = options;
		this.problems = problems;
	}

	public final void execute(IProgressMonitor progressMonitor) {
		// Save the first resource.
		Resource resource = (Resource) domain.getResourceSet().getResources().get(0);
		// An empty resource is still saved once the editor reports it as persisted, so clearing an
		// existing document writes it out; an empty resource that was never persisted is skipped.
		if (resource.getContents().isEmpty() && !owner.editor.isPersisted(resource)) {
			return;
		}
		if (!domain.isReadOnly(resource)) {
			try {

				// Save the resource to the file system.
				resource.save(options);
			} catch (Exception e) {
				// The exception is not rethrown, so run completes normally and the caller learns
				// of the failure only through the diagnostics map.
				problems.put(resource, owner.editor.analyzeResourceProblems(resource, e));
			}
		}
	}
}
