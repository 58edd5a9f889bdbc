package com.brivavia.ide.view.editor.xml;

import org.eclipse.core.resources.IProject;

/**
 * View resource factory for a project, used where no editor is open (new view wizard).
 */
public class ViewResourceFactory extends XmlResourceFactory {

	public ViewResourceFactory(IProject project) {
		super(project);
	}
}
