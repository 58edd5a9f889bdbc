/*
 * Places the snippets view inside a scrolled form with a decorated heading. createPartControl
 * nests an outer composite, a scrolled form and a content composite, then hands the content
 * composite to the superclass so its viewer is drawn below the heading. The toolkit is created
 * here with DoradoFormColors and released in dispose.
 */
package com.brivavia.ide.ui.views;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.wst.common.snippets.internal.model.SnippetManager;
import org.eclipse.wst.common.snippets.internal.palette.SnippetPaletteRoot;
import org.eclipse.wst.common.snippets.internal.ui.SnippetsView;

public class DoradoSnippetsView extends SnippetsView {
	TreeViewer viewer;

	private FormToolkit toolkit;
	private ScrolledForm form;
	private static final String TITLE_FONT = "org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyTitle";

	@Override
	public void createPartControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		comp.setLayout(layout);
		// DoradoFormColors supplies the gradient and title colors that decorateFormHeading uses
		// below.
		toolkit = new FormToolkit(new DoradoFormColors(comp
				.getDisplay()));
		form = toolkit.createScrolledForm(comp);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		form.setLayoutData(gd);
		layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		form.getBody().setLayout(layout);
		// Register a bold, enlarged title font once
		if (!JFaceResources.getFontRegistry()
				.hasValueFor(TITLE_FONT)) {
			FontData[] fontData = JFaceResources.getFontRegistry()
					.getBold(JFaceResources.DEFAULT_FONT)
					.getFontData();
			// Only the first FontData entry is enlarged, by 3 points over the bold default: for
			// example, 9 becomes 12.
			fontData[0].setHeight(fontData[0].getHeight() + 3);
			JFaceResources.getFontRegistry().put(TITLE_FONT,
					fontData);
		}
		Font font = JFaceResources.getFont(TITLE_FONT);
		form.setFont(font);
		form.setText("Dorado Snippets");
		toolkit.decorateFormHeading(form.getForm());
		form.getToolBarManager().update(true);
		form.setImage(DoradoImages.getImage("Dorado7"));

		Composite contentComposite = toolkit.createComposite(form.getBody(),
				SWT.WRAP);
		layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		contentComposite.setLayout(layout);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		contentComposite.setLayoutData(gd);
		// The superclass builds its viewer inside the content composite. The viewer's control
		// exists only after this call, which is why its layout data is set afterwards so it fills
		// the remaining space.
		super.createPartControl(contentComposite);
		this.getViewer().getControl().setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	@Override
	public void setFocus() {
		super.setFocus();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The toolkit is null if createPartControl never ran.
		if (toolkit != null) {
			toolkit.dispose();
		}
	}

	/**
	 * Returns the palette root held by the SnippetManager singleton, not a root owned by this
	 * view.
	 */
	public SnippetPaletteRoot getRoot() {
		return SnippetManager.getInstance().getPaletteRoot();
	}
}
