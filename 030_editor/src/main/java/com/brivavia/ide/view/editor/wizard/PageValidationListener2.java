/*
 * Modify listener that recomputes an InitialObjectPage2's completion state from validatePage
 * whenever the text of a combo it is attached to changes.
 */
package com.brivavia.ide.view.editor.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class PageValidationListener2 implements ModifyListener {

	private InitialObjectPage2 page;

	PageValidationListener2(InitialObjectPage2 page) {
		this.page = page;
	}

	public final void modifyText(ModifyEvent e) {
		page.setPageComplete(page.validatePage());
	}

}
