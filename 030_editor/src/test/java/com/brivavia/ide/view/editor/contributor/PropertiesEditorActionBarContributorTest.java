/*
 * Feeds the properties page contributor a selection event from a provider that only answers
 * getSelection and ignores listeners and setSelection, and requires that handling it throws
 * nothing. The selection holds a single ModelEditPart made with a null argument.
 */
package com.brivavia.ide.view.editor.contributor;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.brivavia.ide.model.editor.part.ModelEditPart;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

/**
 * The properties page's contributor is handed the Model page while that page is shown and hears its
 * diagram selection.
 */
class PropertiesEditorActionBarContributorTest {

	@Test
	void aDiagramSelectionIsHeardWithoutError() {
		final ISelection selection = new StructuredSelection(new ModelEditPart(null));
		ISelectionProvider diagram = new ISelectionProvider() {
			public void addSelectionChangedListener(ISelectionChangedListener listener) {}
			public ISelection getSelection() { return selection; }
			public void removeSelectionChangedListener(ISelectionChangedListener listener) {}
			public void setSelection(ISelection s) {}
		};
		PropertiesEditorActionBarContributor contributor = new PropertiesEditorActionBarContributor();
		// The event names the same selection the provider returns, so either source the
		// contributor reads gives the edit part.
		assertDoesNotThrow(() -> contributor.selectionChanged(new SelectionChangedEvent(diagram, selection)));
	}
}
