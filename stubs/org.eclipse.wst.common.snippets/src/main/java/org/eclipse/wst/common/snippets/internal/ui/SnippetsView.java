// Stand-in for WTP's org.eclipse.wst.common.snippets.internal.ui.SnippetsView (not served by any registry on
// this platform): shows the snippets palette; a double-click inserts a snippet's text at the caret of the
// active text editor (or the text page of the active multi-page editor).
package org.eclipse.wst.common.snippets.internal.ui;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteTemplateEntry;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.wst.common.snippets.internal.model.SnippetManager;
import org.eclipse.wst.common.snippets.internal.palette.SnippetPaletteRoot;

/** The Snippets view. */
public class SnippetsView extends ViewPart {
	private PaletteViewer viewer;

	public void createPartControl(Composite parent) {
		viewer = new PaletteViewer();
		viewer.createControl(parent);
		EditDomain domain = new EditDomain();
		domain.setPaletteViewer(viewer);
		domain.setPaletteRoot(getRoot());
		viewer.getControl().addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				EditPart part = viewer.findObjectAt(new Point(e.x, e.y));
				if (part != null && part.getModel() instanceof PaletteTemplateEntry)
					insert(String.valueOf(((PaletteTemplateEntry) part.getModel()).getTemplate()));
			}
		});
	}

	/** The palette this view shows. */
	public SnippetPaletteRoot getRoot() {
		return SnippetManager.getInstance().getPaletteRoot();
	}

	public GraphicalViewer getViewer() {
		return viewer;
	}

	public void setFocus() {
		if (viewer != null && viewer.getControl() != null)
			viewer.getControl().setFocus();
	}

	/** Replaces the selection of the active text editor by text; returns whether there was one. */
	protected boolean insert(String text) {
		IEditorPart part = getSite().getPage().getActiveEditor();
		ITextEditor editor = part == null ? null : part.getAdapter(ITextEditor.class);
		if (editor == null && part instanceof MultiPageEditorPart && ((MultiPageEditorPart) part).getSelectedPage() instanceof ITextEditor)
			editor = (ITextEditor) ((MultiPageEditorPart) part).getSelectedPage();
		if (editor == null || !editor.isEditable())
			return false;
		IDocument document = editor.getDocumentProvider().getDocument(editor.getEditorInput());
		ISelection selection = editor.getSelectionProvider().getSelection();
		if (document == null || !(selection instanceof ITextSelection))
			return false;
		ITextSelection range = (ITextSelection) selection;
		try {
			document.replace(range.getOffset(), range.getLength(), text);
		} catch (BadLocationException e) {
			return false;
		}
		editor.selectAndReveal(range.getOffset() + text.length(), 0);
		getSite().getPage().activate(part);
		return true;
	}
}
