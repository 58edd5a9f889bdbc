/*
 * Forwards each checkbox selection event to StencilTemplatePage.toggleTemplateSelection, which
 * reads the checkbox state rather than the event.
 */
package com.brivavia.ide.view.editor.wizard.page;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class TemplateToggleListener extends SelectionAdapter {
	private StencilTemplatePage page;

	TemplateToggleListener(StencilTemplatePage page) {
		this.page = page;
	}

	public final void widgetSelected(SelectionEvent event) {
		page.toggleTemplateSelection();
	}
}
