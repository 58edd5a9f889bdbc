// Stand-in for JSDT's org.eclipse.wst.jsdt.internal.ui.javaeditor.CompilationUnitEditor (not served by any
// registry on this platform): a plain JavaScript text editor: word completion from the document (Ctrl+Space),
// Format (Ctrl+Shift+F) by the JavaScript formatting strategy, with the members its subclasses use.
package org.eclipse.wst.jsdt.internal.ui.javaeditor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.formatter.MultiPassContentFormatter;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;
import org.eclipse.ui.texteditor.TextOperationAction;
import org.eclipse.wst.jsdt.internal.ui.text.java.JavaFormattingStrategy;

/** Text editor for a JavaScript unit. */
public class CompilationUnitEditor extends TextEditor {
	/** The command of the Format action (bound to Ctrl+Shift+F in this bundle's plugin.xml). */
	public static final String FORMAT_COMMAND = "org.eclipse.wst.jsdt.ui.edit.text.java.format";

	public CompilationUnitEditor() {
		super();
		setSourceViewerConfiguration(new TextSourceViewerConfiguration(EditorsUI.getPreferenceStore()) {
			public IContentFormatter getContentFormatter(ISourceViewer sourceViewer) {
				MultiPassContentFormatter formatter = new MultiPassContentFormatter(getConfiguredDocumentPartitioning(sourceViewer), IDocument.DEFAULT_CONTENT_TYPE);
				// Only the master strategy is set, so the whole document is formatted as one
				// content type; JSDT's own configuration also registers a comment formatting
				// strategy for its comment partitions.
				formatter.setMasterStrategy(new JavaFormattingStrategy());
				return formatter;
			}

			public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
				ContentAssistant assistant = new ContentAssistant();
				// Proposals here are only words already in the document, unlike JSDT's editor,
				// which computes proposals from its JavaScript model.
				assistant.setContentAssistProcessor(new WordCompletion(), IDocument.DEFAULT_CONTENT_TYPE);
				assistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));
				return assistant;
			}
		});
	}

	protected final ISourceViewer createSourceViewer(Composite parent, IVerticalRuler verticalRuler, int styles) {
		ISourceViewer viewer = createJavaSourceViewer(parent, verticalRuler, getOverviewRuler(), isOverviewRulerVisible(), styles, getPreferenceStore());
		getSourceViewerDecorationSupport(viewer);
		return viewer;
	}

	protected ISourceViewer createJavaSourceViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, boolean isOverviewRulerVisible,
			int styles, IPreferenceStore store) {
		return new JavaSourceViewer(parent, verticalRuler, overviewRuler, isOverviewRulerVisible, styles, store);
	}

	protected void createActions() {
		super.createActions();
		ResourceBundle bundle = new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "ContentAssistProposal.label", "Content Assist" }, { "Format.label", "Format" } };
			}
		};
		ContentAssistAction assist = new ContentAssistAction(bundle, "ContentAssistProposal.", this);
		assist.setActionDefinitionId(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS);
		setAction("ContentAssistProposal", assist);
		TextOperationAction format = new TextOperationAction(bundle, "Format.", this, ISourceViewer.FORMAT);
		format.setActionDefinitionId(FORMAT_COMMAND);
		setAction("Format", format);
		markAsStateDependentAction("Format", true);
	}

	/** Proposes the words of the document that start with the word before the caret. */
	static class WordCompletion implements IContentAssistProcessor {
		private static final Pattern WORD = Pattern.compile("[\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*");

		public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
			IDocument document = viewer.getDocument();
			List<ICompletionProposal> result = new ArrayList<ICompletionProposal>();
			try {
				int start = offset;
				while (start > 0 && Character.isJavaIdentifierPart(document.getChar(start - 1)))
					start--;
				String prefix = document.get(start, offset - start);
				LinkedHashSet<String> words = new LinkedHashSet<String>();
				Matcher m = WORD.matcher(document.get());
				while (m.find())
					if (m.start() != start && m.group().startsWith(prefix) && m.group().length() > prefix.length())
						words.add(m.group());
				for (String word : words)
					result.add(new CompletionProposal(word, start, offset - start, word.length()));
			} catch (BadLocationException e) {
				// offset outside the document: no proposals
			}
			return result.toArray(new ICompletionProposal[result.size()]);
		}

		public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
			return null;
		}

		/**
		 * Null means content assist opens only on request, while JSDT's processor also
		 * auto-activates after a '.' by default.
		 */
		public char[] getCompletionProposalAutoActivationCharacters() {
			return null;
		}

		public char[] getContextInformationAutoActivationCharacters() {
			return null;
		}

		public String getErrorMessage() {
			return null;
		}

		public IContextInformationValidator getContextInformationValidator() {
			return null;
		}
	}
}
