/*
 * Hosts one outline page at a time inside a PageBook and forwards its selection. setPageActive may
 * be called before createControl: it then only records the page, and createControl replays it once
 * the book exists. Switching pages moves this outline's selection listener from the old page to
 * the new one, clears and refills the shared toolbar and menu, and initializes and creates the
 * page's control on demand. Selection events from the shown page are re-sent to this outline's
 * listeners with this outline as the source.
 */
package com.brivavia.ide.common.editor;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Outline of the whole form editor: a page book showing the outline of the active page (source,
 * properties or graph). The shown page's selection is passed on as this outline's selection.
 */
public class DoradoFormEditorPageContentOutline extends Page implements IContentOutlinePage, ISelectionChangedListener {

	private DoradoFormEditor editor;
	private PageBook pagebook;
	private Label emptyPage;
	private IContentOutlinePage currentPage;
	private ListenerList listeners = new ListenerList();
	/**
	 * Last selection forwarded from a page; getSelection falls back to it only when no page is
	 * shown.
	 */
	private ISelection selection = StructuredSelection.EMPTY;

	public DoradoFormEditorPageContentOutline(DoradoFormEditor editor) {
		this.editor = editor;
	}

	public void createControl(Composite parent) {
		pagebook = new PageBook(parent, SWT.NONE);
		emptyPage = new Label(pagebook, SWT.NONE);
		if (currentPage != null) {
			IContentOutlinePage page = currentPage;
			// Cleared before the replay so setPageActive treats the stored page as new; it was
			// recorded without a listener because the book did not exist yet.
			currentPage = null;
			setPageActive(page);
		} else {
			pagebook.showPage(emptyPage);
		}
	}

	public Control getControl() {
		return pagebook;
	}

	public void setFocus() {
		if (currentPage != null) {
			currentPage.setFocus();
		}
	}

	/**
	 * Shows the page, creating its control on first use; null shows an empty page. The toolbar
	 * and menu take the contributions of the shown page only.
	 */
	public void setPageActive(IContentOutlinePage page) {
		if (currentPage != null) {
			currentPage.removeSelectionChangedListener(this);
		}
		currentPage = page;
		// Without a book the page is only remembered; no listener is added and createControl
		// finishes the work later.
		if (pagebook == null) {
			return;
		}
		IActionBars bars = getSite().getActionBars();
		// Every switch empties both managers, so any item added to them from outside the shown
		// page disappears on the next switch.
		bars.getToolBarManager().removeAll();
		bars.getMenuManager().removeAll();
		if (page == null) {
			bars.updateActionBars();
			pagebook.showPage(emptyPage);
			return;
		}
		if (page.getControl() == null || page.getControl().isDisposed()) {
			// A page book page needs a site before its control is created; init runs only while
			// its site is still null, so a page is initialized once.
			if (page instanceof IPageBookViewPage && ((IPageBookViewPage) page).getSite() == null) {
				try {
					((IPageBookViewPage) page).init(getSite());
				} catch (org.eclipse.ui.PartInitException e) {
					e.printStackTrace();
				}
			}
			page.createControl(pagebook);
		}
		// The page contributes into the freshly cleared bars, and updateActionBars then refreshes
		// the toolbar and menu.
		page.setActionBars(bars);
		bars.updateActionBars();
		page.addSelectionChangedListener(this);
		pagebook.showPage(page.getControl());
	}

	public void selectionChanged(SelectionChangedEvent event) {
		selection = event.getSelection();
		SelectionChangedEvent e = new SelectionChangedEvent(this, selection);
		// ListenerList hands out a snapshot array, so a listener may remove itself during
		// notification.
		for (Object l : listeners.getListeners()) {
			((ISelectionChangedListener) l).selectionChanged(e);
		}
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public ISelection getSelection() {
		// While a page is shown its live selection is reported; the cached value is used only when
		// none is shown.
		return currentPage != null ? currentPage.getSelection() : selection;
	}

	public void setSelection(ISelection selection) {
		if (currentPage != null) {
			// With no page shown the request is dropped and the cached selection is left
			// unchanged.
			currentPage.setSelection(selection);
		}
	}
}
