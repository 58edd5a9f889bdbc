/*
 * Adds JavaScript syntax colouring and a Save button to the multi-line wizard editor.
 * createSourceViewer takes the viewer built by the superclass and installs a rule-based
 * presentation reconciler on it, and createSaveItem appends the Save item after the Find/Replace
 * item that the superclass adds.
 */
package com.brivavia.ide.common.editor.properties.edit.viewer;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import com.brivavia.ide.common.editor.properties.edit.viewer.detector.DoradoWordDetector;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.swt.nebula.NebulaToolbar;
import com.brivavia.ide.internal.swt.nebula.ToolbarItem;

/**
 * Multi-line wizard editor for JavaScript: keywords bold purple, strings blue, comments green;
 * its Save button writes the text into the client event and saves the editor.
 */
public class DoradoJavaScriptWizardTextViewer extends MultiLinesRedoUndoWizardTextViewer {
	/**
	 * Keywords are matched as whole words through DoradoWordDetector, so "variable" or "format"
	 * get no highlight even though they begin with a keyword.
	 */
	private static final String[] KEYWORDS = { "var", "function", "return", "if", "else", "for", "while", "do",
			"switch", "case", "break", "continue", "new", "this", "null", "true", "false", "typeof", "instanceof",
			"try", "catch", "finally", "throw", "delete", "in", "let", "const" };

	public DoradoJavaScriptWizardTextViewer(IWizardPage wizardPage, Composite composite, String textContent) {
		super(wizardPage, composite, textContent);
	}

	protected void createSaveItem(NebulaToolbar toolBar) {
		super.createSaveItem(toolBar);
		// The superclass call adds the Find/Replace item first; the Save item is created after it
		// in the same toolbar.
		saveItem = new ToolbarItem(toolBar, SWT.NONE);
		saveItem.setImage(DoradoImages.getImage("Save"));
		saveItem.setText("Save");
	}

	protected SourceViewer createSourceViewer(Composite composite, IDocument document) {
		SourceViewer viewer = super.createSourceViewer(composite, document);
		// The colours are created here and freed by the dispose listener below, because SWT
		// colours hold system resources until they are disposed.
		final Color purple = new Color(null, 127, 0, 85);
		final Color blue = new Color(null, 42, 0, 255);
		final Color green = new Color(null, 63, 127, 95);
		viewer.getTextWidget().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				purple.dispose();
				blue.dispose();
				green.dispose();
			}
		});
		Token keyword = new Token(new TextAttribute(purple, null, SWT.BOLD));
		Token string = new Token(new TextAttribute(blue));
		Token comment = new Token(new TextAttribute(green));
		WordRule words = new WordRule(new DoradoWordDetector());
		for (String k : KEYWORDS) {
			words.addWord(k, keyword);
		}
		RuleBasedScanner scanner = new RuleBasedScanner();
		// Order matters here. Comments are tried before strings and words, so quotes and keywords
		// inside comments stay green. Strings come before words, so keywords in quotes stay blue,
		// and the backslash escape keeps \" from ending a string.
		scanner.setRules(new IRule[] { new EndOfLineRule("//", comment), new MultiLineRule("/*", "*/", comment),
				new SingleLineRule("\"", "\"", string, '\\'), new SingleLineRule("'", "'", string, '\\'), words });
		PresentationReconciler reconciler = new PresentationReconciler();
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(scanner);
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.install(viewer);
		// Colours the text already in the document now, instead of waiting for the next edit.
		viewer.invalidateTextPresentation();
		return viewer;
	}
}
