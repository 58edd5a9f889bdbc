// Stand-in for JSDT's org.eclipse.wst.jsdt.ui.actions.FormatAllAction (not served by any registry on this
// platform): formats the JavaScript of the site's editor.
package org.eclipse.wst.jsdt.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.jface.text.ITextOperationTarget;

/** Format action of a workbench site. */
public class FormatAllAction extends Action {
	private final IWorkbenchSite site;

	public FormatAllAction(IWorkbenchSite site) {
		super("Format");
		this.site = site;
		setToolTipText("Format the JavaScript source");
	}

	/** Formats the site's part when it is a text editor whose viewer can format. */
	public void run() {
		IWorkbenchPart part = site instanceof IWorkbenchPartSite ? ((IWorkbenchPartSite) site).getPart() : null;
		ITextOperationTarget target = part == null ? null : part.getAdapter(ITextOperationTarget.class);
		if (target != null && target.canDoOperation(ISourceViewer.FORMAT))
			target.doOperation(ISourceViewer.FORMAT);
	}
}
