/*
 * A text page for an HQL query. It swaps in a multi-line viewer whose source viewer is coloured by
 * an HQL rule scanner, and its description names the feature being edited.
 */
package com.brivavia.ide.model.editor.wizard.page;

import com.brivavia.ide.common.editor.properties.edit.viewer.MultiLinesRedoUndoWizardTextViewer;
import com.brivavia.ide.common.editor.properties.edit.viewer.SingleRedoUndoWizardTextViewer;
import com.brivavia.ide.common.editor.properties.edit.viewer.scanners.DoradoHqlRuleBasedScanner;
import com.brivavia.ide.common.editor.wizard.page.DoradoMultiLinesTextWizardPage;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Composite;

/**
 * Multi-line page for an HQL query (e.g. a HibernateHqlDataProvider's "hql"), with the query
 * keywords and strings highlighted.
 */
public class DoradoHqlTextWizardPage extends DoradoMultiLinesTextWizardPage {

	public DoradoHqlTextWizardPage(IWizard wizard, String featureName, String textContent) {
		super(wizard, featureName, textContent);
		setDescription("Enter the HQL of " + featureName);
		setImageDescriptor(DoradoImages.getImageDescriptor("MultiLinesWizard"));
	}

	public SingleRedoUndoWizardTextViewer getTextViewer(Composite parent) {
		// The viewer is kept in textViewer, as well as returned, so the base page works with this
		// coloured instance.
		this.textViewer = new MultiLinesRedoUndoWizardTextViewer(this, parent, this.textContent) {
			protected SourceViewer createSourceViewer(Composite composite, IDocument document) {
				SourceViewer viewer = super.createSourceViewer(composite, document);
				// One damager-repairer fills both roles for the default content type. The document
				// has only that one partition, so each edit is recoloured by the HQL scanner.
				PresentationReconciler reconciler = new PresentationReconciler();
				DefaultDamagerRepairer dr = new DefaultDamagerRepairer(new DoradoHqlRuleBasedScanner());
				reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
				reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
				reconciler.install(viewer);
				// Invalidating the presentation after installing the reconciler colours the
				// initial query at once, instead of waiting for the first edit.
				viewer.invalidateTextPresentation();
				return viewer;
			}
		};
		return this.textViewer;
	}
}
