/*
 * Configures a JFace source viewer for client-event text by answering the viewer's factory calls.
 * getPresentationReconciler maps each partition content type to its own rule-based scanner for
 * colouring. getReconciler builds a MonoReconciler whose strategy is tied to the editor given to
 * the constructor. getContentFormatter combines JSDT code and comment formatting strategies.
 */
package com.brivavia.ide.event.editor;

import com.brivavia.ide.event.editor.scanner.ClientEventArgScanner;
import com.brivavia.ide.event.editor.scanner.ClientEventContentScanner;
import com.brivavia.ide.event.editor.scanner.ClientEventNameScanner;
import com.brivavia.ide.event.editor.scanner.ClientEventPrefixScanner;
import com.brivavia.ide.event.editor.scanner.ClientEventSeparateScanner;

import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.formatter.MultiPassContentFormatter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.reconciler.MonoReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.wst.jsdt.internal.ui.text.comment.CommentFormattingStrategy;
import org.eclipse.wst.jsdt.internal.ui.text.java.JavaFormattingStrategy;

public class DoradoClientEventsSourceViewerConfiguration extends
		SourceViewerConfiguration {

	/**
	 * The partition content types this configuration reports to the viewer through
	 * getConfiguredContentTypes.
	 */
	private String[] configuredContentTypes = new String[] {
			"CLIENT_EVENT_NAME",
			"CLIENT_EVENT_CONTENT",
			"CLIENT_EVENT_ARG"};
	
	/**
	 * Holds the reconciler from the latest getReconciler call; each call replaces it with a new
	 * instance.
	 */
	private IReconciler reconciler;
	private DoradoDecoratedTextEditor editor;

	public DoradoClientEventsSourceViewerConfiguration(DoradoDecoratedTextEditor editor) {
		this.editor=editor;
	}
	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		// A damager-repairer is registered per content type, reusing the dr variable. A region
		// whose partition type has no entry here is left uncoloured.
		PresentationReconciler reconciler=new PresentationReconciler();
		RuleBasedScanner clientEventNameScanner=new ClientEventNameScanner();
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(clientEventNameScanner);
		reconciler.setDamager(dr, "CLIENT_EVENT_NAME");
		reconciler.setRepairer(dr, "CLIENT_EVENT_NAME");
		
		RuleBasedScanner clientEventPrefixScanner=new ClientEventPrefixScanner();
		dr = new DefaultDamagerRepairer(clientEventPrefixScanner);
		reconciler.setDamager(dr, "CLIENT_EVENT_PREFIX");
		reconciler.setRepairer(dr, "CLIENT_EVENT_PREFIX");
		
		RuleBasedScanner clientEventArgScanner=new ClientEventArgScanner();
		dr = new DefaultDamagerRepairer(clientEventArgScanner);
		reconciler.setDamager(dr, "CLIENT_EVENT_ARG");
		reconciler.setRepairer(dr, "CLIENT_EVENT_ARG");
		
		ClientEventContentScanner clientEventContentScanner=new ClientEventContentScanner();
		dr = new DefaultDamagerRepairer(clientEventContentScanner);
		reconciler.setDamager(dr, "CLIENT_EVENT_CONTENT");
		reconciler.setRepairer(dr, "CLIENT_EVENT_CONTENT");
		
		ClientEventSeparateScanner clientEventSeparateScanner=new ClientEventSeparateScanner();
		dr = new DefaultDamagerRepairer(clientEventSeparateScanner);
		reconciler.setDamager(dr, "SEPARATE");
		reconciler.setRepairer(dr, "SEPARATE");
		return reconciler;
	}

	/**
	 * Returns the shared array itself, so a caller that changes it changes this configuration.
	 */
	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return this.configuredContentTypes;
	}
	
	@Override
	public IReconciler getReconciler(ISourceViewer sourceViewer) {
		// A new strategy is built on each call, and the editor must be set before the reconciler
		// starts using it.
		ClientEventsReconcilingStrategy crs=new ClientEventsReconcilingStrategy();
		crs.setEditor(editor);
		// The second argument makes it incremental, so the strategy is given the changed regions
		// rather than the whole document.
		reconciler=new MonoReconciler(crs, true);
		return reconciler;
	}

	
	@Override
	public IContentFormatter getContentFormatter(ISourceViewer sourceViewer) {
		// The master strategy formats the default partition type, and a separate
		// CommentFormattingStrategy instance then formats each of the three comment partition
		// types.
		MultiPassContentFormatter formatter=new MultiPassContentFormatter(getConfiguredDocumentPartitioning(sourceViewer),
                "__dftl_partition_content_type");
		formatter.setMasterStrategy(new JavaFormattingStrategy());
		formatter.setSlaveStrategy(new CommentFormattingStrategy(), "__java_javadoc");
		formatter.setSlaveStrategy(new CommentFormattingStrategy(), "__java_singleline_comment");
		formatter.setSlaveStrategy(new CommentFormattingStrategy(), "__java_multiline_comment");
		return formatter;
	}
	
}
