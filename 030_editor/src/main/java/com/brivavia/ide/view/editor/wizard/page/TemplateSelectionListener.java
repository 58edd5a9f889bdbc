/*
 * Forwards every tree selection change to StencilTemplatePage.onSelectionChanged, which applies
 * the checkbox and element-type checks itself.
 */
package com.brivavia.ide.view.editor.wizard.page;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

final class TemplateSelectionListener implements ISelectionChangedListener {
	private StencilTemplatePage page;

	TemplateSelectionListener(StencilTemplatePage page) {
		this.page = page;
	}

	public final void selectionChanged(SelectionChangedEvent event) {
		page.onSelectionChanged(event);
	}
}
