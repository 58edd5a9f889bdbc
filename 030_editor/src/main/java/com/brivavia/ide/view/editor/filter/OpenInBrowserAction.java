/*
 * Opens the editor's resource in an external browser. run asks the pane's workbench part to adapt
 * to an EMF URI and to an IProject, then passes the project and the URI's string form to
 * OpenInBrowserActionHelper. The image is the Browse descriptor.
 */
package com.brivavia.ide.view.editor.filter;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.ui.actions.OpenInBrowserActionHelper;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

final class OpenInBrowserAction extends Action {

    private FilterEditorPane pane;

    OpenInBrowserAction(final FilterEditorPane pane) {
        this.pane = pane;
    }

    public final void run() {
        final Object uri = pane.part.getAdapter(URI.class);
        final IProject project = (IProject)pane.part
            .getAdapter(IProject.class);
        // The part must supply a URI adapter, since toString is called on it directly.
        OpenInBrowserActionHelper.openLinkExternal(project, uri.toString());

    }

    public final ImageDescriptor getImageDescriptor() {
        return DoradoImages.getImageDescriptor("Browse");
    }
}
