// Stand-in for Aptana's com.aptana.ide.editor.js.JSEditor (not served by any registry): a plain JavaScript
// text editor (keyword colouring, content assist from its language contributor), with the members its
// subclasses use.
package com.aptana.ide.editor.js;

import java.util.ListResourceBundle;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;

import com.aptana.ide.editors.unified.IUnifiedEditorContributor;
import com.aptana.ide.editors.unified.UnifiedViewer;

/** Text editor for JavaScript. */
public class JSEditor extends TextEditor {
	/** The partition (content type) name the contributor's content assist is asked for. */
	public static final String JS_PARTITION = "text/javascript";

	protected UnifiedViewer _viewer;
	private IUnifiedEditorContributor contributor;

	public JSEditor() {
		super();
		setSourceViewerConfiguration(new TextSourceViewerConfiguration(EditorsUI.getPreferenceStore()) {
			public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
				IContentAssistProcessor processor = getContributor().getLocalContentAssistProcessor(sourceViewer, JS_PARTITION);
				// With no processor from the contributor, the editor offers no content assist at
				// all. The base JSContributor gives none in this stub, unlike Aptana's JavaScript
				// editor, which has JavaScript assist of its own.
				if (processor == null)
					return null;
				ContentAssistant assistant = new ContentAssistant();
				assistant.setContentAssistProcessor(processor, IDocument.DEFAULT_CONTENT_TYPE);
				assistant.enableAutoActivation(true);
				assistant.setAutoActivationDelay(300);
				assistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));
				return assistant;
			}

			public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
				PresentationReconciler reconciler = new PresentationReconciler();
				DefaultDamagerRepairer dr = new DefaultDamagerRepairer(new JSCodeScanner());
				reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
				reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
				return reconciler;
			}
		});
	}

	/** The language contributor of this editor; subclasses supply their own. */
	protected IUnifiedEditorContributor createLocalContributor() {
		return new JSContributor();
	}

	IUnifiedEditorContributor getContributor() {
		if (contributor == null) {
			contributor = createLocalContributor();
			if (contributor instanceof JSContributor)
				((JSContributor) contributor).editor = this;
		}
		return contributor;
	}

	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		_viewer = new UnifiedViewer(parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles);
		configViewer(_viewer);
		return _viewer;
	}

	/** Installs the editor's decorations (current line, annotations, margins) on a viewer it creates. */
	protected void configViewer(UnifiedViewer viewer) {
		getSourceViewerDecorationSupport(viewer);
	}

	protected void createActions() {
		super.createActions();
		ContentAssistAction assist = new ContentAssistAction(new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "ContentAssistProposal.label", "Content Assist" } };
			}
		}, "ContentAssistProposal.", this);
		assist.setActionDefinitionId(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS);
		setAction("ContentAssistProposal", assist);
	}

	public void dispose() {
		if (contributor != null)
			contributor.dispose();
		contributor = null;
		super.dispose();
	}
}
