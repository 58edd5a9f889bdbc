/*
 * Creates the new view model file inside a workspace-modifying operation. It builds an EMF
 * resource at the file's platform URI through the project's resource factory and asks the wizard
 * for an initial root object. It adds that object when it is non-null, then saves the resource as
 * UTF-8.
 */
package com.brivavia.ide.view.editor.wizard;

import com.brivavia.ide.view.editor.ViewEditorPlugin;
import com.brivavia.ide.view.editor.xml.DoradoXmlResource;
import com.brivavia.ide.view.editor.xml.ViewResourceFactory;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

final class CreateModelFileOperation extends WorkspaceModifyOperation {

	/**
	 * 模型文件
	 */
	private final IFile modelFile;
	
	private NewViewWizard wizard;
	
	CreateModelFileOperation(NewViewWizard wizard, IFile modelFile) {
		this.wizard = wizard;
		this.modelFile = modelFile;
	}

	/**
	 * 创建模型文件并写入初始模型
	 */
	protected final void execute(IProgressMonitor progressMonitor) {
		try {
			IProject p = modelFile.getProject();
			ViewResourceFactory factory = new ViewResourceFactory(p);
			// true asks EMF to encode special characters in the workspace path.
			URI uri = URI.createPlatformResourceURI(modelFile.getFullPath().toString(),true);
			DoradoXmlResource resource = (DoradoXmlResource) factory.createResource(uri);
			// Add the initial model object to the contents.
			EObject rootObject = wizard.createInitialModel(p);
			if (rootObject != null) {
				resource.getContents().add(rootObject);
			}
			Map options = new HashMap();
			options.put("ENCODING", "UTF-8");
			resource.save(options);
		} catch (Exception exception) {
			// The failure is logged, then rethrown unchecked so it escapes the container's run
			// call, where the wizard's finish handler catches it and returns false.
			ViewEditorPlugin.INSTANCE.log(exception);
			throw new RuntimeException(exception);
		} finally {
			progressMonitor.done();
		}
	}
}
