/*
 * Forwards a Browse button press to the owning wizard page's browse method, passing along the text
 * field the button was created beside.
 */
package com.brivavia.ide.view.editor.wizard.page;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Text;

final class BrowseSelectionAdapter extends SelectionAdapter
{
	private final Text text;
	private StencilFieldWizardPage page;
	BrowseSelectionAdapter(StencilFieldWizardPage stencilAreaWizardPage,Text text)
	{
		super();
		this.page=stencilAreaWizardPage;
		this.text=text;
	}
	public void widgetSelected(SelectionEvent event)
	{
		this.page.browse(text);
	}
}
