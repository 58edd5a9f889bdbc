/*
 * Builds a single toolbar action and adds it to the heading when the object is constructed. When
 * run, the action takes the file behind the editor's input, opens the Project Explorer view and
 * selects the file in it. If there is no editor part, or the input has no file, the action does
 * nothing.
 */
package com.brivavia.ide.common.editor.js;

import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * Adds a button to the event page heading that shows the edited file in the Project Explorer.
 */
public class EventsEditorExplorerBar {
	private static final String EXPLORER_ACTION = "com.brivavia.ide.common.editor2.js.ExplorerAction";
	private static final String PROJECT_EXPLORER = "org.eclipse.ui.navigator.ProjectExplorer";

	private Composite parent;
	private IEditorPart editorPart;
	private DoradoEditorHeading formHeading;

	/** editorPart is the owning form editor (an IEditorPart, or an adaptable that adapts to one). */
	public EventsEditorExplorerBar(Composite parent, IAdaptable editorPart, DoradoEditorHeading formHeading) {
		this.parent = parent;
		// An adaptable that is not itself an editor part is asked for one; a null argument stays
		// null, and the action then returns without doing anything.
		this.editorPart = editorPart instanceof IEditorPart || editorPart == null ? (IEditorPart) editorPart
				: (IEditorPart) editorPart.getAdapter(IEditorPart.class);
		this.formHeading = formHeading;
		// formHeading must be non-null here, since the action is added to its toolbar straight
		// away.
		createControl();
	}

	private void createControl() {
		Action action = new Action("Explorer") {
			public void run() {
				// The file is looked up on every run, so the action follows the editor's current
				// input.
				IFile file = editorPart == null ? null : (IFile) editorPart.getEditorInput().getAdapter(IFile.class);
				if (file == null) {
					return;
				}
				IWorkbenchPage page = editorPart.getSite().getPage();
				try {
					// Opens the view, or brings it forward if it is already open; the file is
					// selected only when the view accepts a selection target.
					IViewPart view = page.showView(PROJECT_EXPLORER);
					if (view instanceof ISetSelectionTarget) {
						((ISetSelectionTarget) view).selectReveal(new StructuredSelection(file));
					}
				} catch (PartInitException e) {
					e.printStackTrace();
				}
			}
		};
		action.setId(EXPLORER_ACTION);
		action.setToolTipText("Show in Project Explorer");
		// Uses the workbench's shared folder image as the button icon.
		action.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_FOLDER));
		formHeading.getToolBarManager().add(action);
	}
}
