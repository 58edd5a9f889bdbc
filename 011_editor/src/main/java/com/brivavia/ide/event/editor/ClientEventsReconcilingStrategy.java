/*
 * All three reconcile entry points share updateFolding. It does nothing until setEditor has
 * supplied an editor. Once one is set, it queues the editor's folding rebuild on the display
 * thread. The document and progress monitor it is given are ignored.
 */
package com.brivavia.ide.event.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.reconciler.DirtyRegion;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.jface.text.reconciler.IReconcilingStrategyExtension;
import org.eclipse.swt.widgets.Display;

/**
 * Rebuilds the editor's folding after each reconcile. The reconciler runs in the background, so
 * the update is posted to the UI thread.
 */
public class ClientEventsReconcilingStrategy implements IReconcilingStrategy, IReconcilingStrategyExtension {
	/**
	 * Stays null until setEditor is called, and updateFolding skips its work while it is null.
	 */
	private DoradoDecoratedTextEditor editor;

	public void setEditor(DoradoDecoratedTextEditor editor) {
		this.editor = editor;
	}

	public void setDocument(IDocument document) {
	}

	public void reconcile(DirtyRegion dirtyRegion, IRegion subRegion) {
		updateFolding();
	}

	public void reconcile(IRegion partition) {
		updateFolding();
	}

	public void setProgressMonitor(IProgressMonitor monitor) {
	}

	public void initialReconcile() {
		updateFolding();
	}

	private void updateFolding() {
		if (editor == null) {
			return;
		}
		// asyncExec returns at once, so the reconciler thread never waits for the UI thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// The runnable runs later, by which time the editor may have been closed, so a
				// missing viewer or disposed widget skips the rebuild.
				if (editor.getViewer() != null && editor.getViewer().getTextWidget() != null
						&& !editor.getViewer().getTextWidget().isDisposed()) {
					editor.updateFoldingRegions();
				}
			}
		});
	}
}
