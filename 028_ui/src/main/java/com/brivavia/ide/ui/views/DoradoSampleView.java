/*
 * Builds a scrolled form with one image hyperlink for each wizard that the workbench's new-wizard
 * registry holds under the samples category, or a note when there are none. Activating a link
 * creates that wizard, initialises it with an empty selection and opens it in a DoradoWizardDialog
 * over the view's shell. A failure to create the wizard is shown in an error dialog. The form
 * toolkit made with the controls is disposed with the view.
 */
package com.brivavia.ide.ui.views;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * The Dorado samples: one link per sample project wizard (the new-project wizards of the samples
 * category); a link opens its wizard. Styled like the Dorado snippets view.
 */
public class DoradoSampleView extends ViewPart {
	/**
	 * Category id looked up in the new-wizard registry; only wizards registered under it are
	 * listed.
	 */
	public static final String SAMPLES_CATEGORY = "com.brivavia.ide.samples";

	private FormToolkit toolkit;
	private ScrolledForm form;

	@Override
	public void createPartControl(Composite parent) {
		toolkit = new FormToolkit(new DoradoFormColors(parent.getDisplay()));
		form = toolkit.createScrolledForm(parent);
		form.setText("Dorado Samples");
		form.setImage(DoradoImages.getImage("Dorado7"));
		toolkit.decorateFormHeading(form.getForm());
		form.getBody().setLayout(new GridLayout(1, false));
		// Images created through this manager are released when the form is disposed, so the
		// links' icons need no separate cleanup.
		LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources(), form);
		IWizardCategory category = PlatformUI.getWorkbench().getNewWizardRegistry().findCategory(SAMPLES_CATEGORY);
		// A missing category counts as no wizards, so the view shows the note instead of failing.
		IWizardDescriptor[] wizards = category == null ? new IWizardDescriptor[0] : category.getWizards();
		if (wizards.length == 0) {
			toolkit.createLabel(form.getBody(), "No samples are installed.");
		}
		for (final IWizardDescriptor wizard : wizards) {
			ImageHyperlink link = toolkit.createImageHyperlink(form.getBody(), SWT.WRAP);
			link.setText(wizard.getLabel());
			link.setToolTipText(wizard.getDescription());
			if (wizard.getImageDescriptor() != null) {
				link.setImage(resources.createImage(wizard.getImageDescriptor()));
			}
			link.addHyperlinkListener(new HyperlinkAdapter() {
				public void linkActivated(HyperlinkEvent e) {
					openWizard(wizard);
				}
			});
		}
		// Recomputes the form layout once all links are added, so the scrolled area fits the
		// content.
		form.reflow(true);
	}

	private void openWizard(IWizardDescriptor descriptor) {
		try {
			// createWizard throws CoreException when the contributed wizard cannot be created;
			// that case ends in the error dialog below.
			INewWizard wizard = (INewWizard) descriptor.createWizard();
			wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
			new DoradoWizardDialog(getSite().getShell(), wizard).open();
		} catch (CoreException e) {
			MessageDialog.openError(getSite().getShell(), "Error", "Error opening the sample wizard. " + e.getMessage());
		}
	}

	@Override
	public void setFocus() {
		form.setFocus();
	}

	@Override
	public void dispose() {
		// The toolkit is null when createPartControl never ran.
		if (toolkit != null) {
			toolkit.dispose();
		}
		super.dispose();
	}
}
