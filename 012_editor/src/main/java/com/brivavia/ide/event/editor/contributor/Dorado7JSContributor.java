/*
 * Supplies a custom content-assist processor for the "text/javascript" partition, built from the
 * viewer, the stored adaptable and the editor file context. Adapter lookups are passed to the
 * adaptable, so it must be set through the constructor or setAdaptable before getAdapter(Class) is
 * called.
 */
package com.brivavia.ide.event.editor.contributor;

import com.aptana.ide.editor.js.JSContributor;
import com.aptana.ide.editors.unified.EditorFileContext;
import com.brivavia.ide.event.editor.ClientEventUnifiedViewer;
import com.brivavia.ide.event.editor.codeassist.Dorado7JSContentAssistProcessor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.source.ISourceViewer;

public class Dorado7JSContributor extends JSContributor implements
		IAdaptable {
	public ClientEventUnifiedViewer eventViewer;
	private Dorado7JSContentAssistProcessor doradoContentAssistProcessor;
	public IAdaptable adaptable;

	public Dorado7JSContributor() {

	}
	public Dorado7JSContributor(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}
	/**
	 * Returns null for any other partition or when there is no file context. The viewer must be a
	 * ClientEventUnifiedViewer for the cast to succeed. Each call builds a new processor and
	 * replaces the stored one.
	 */
	public IContentAssistProcessor getLocalContentAssistProcessor (ISourceViewer sourceViewer, String partition) {
		if(partition.equals("text/javascript")){
			eventViewer = (ClientEventUnifiedViewer)sourceViewer;
			EditorFileContext context = getFileContext();
			if(context !=null){
				doradoContentAssistProcessor = new Dorado7JSContentAssistProcessor(eventViewer,adaptable,context);
				return doradoContentAssistProcessor;
			}
			return null;
		}
		return null;
	}	
	@Override
	public void dispose() {		
		// Drops the viewer reference before the parent class releases its own resources.
		eventViewer = null;
		super.dispose();
	}
	
	public IAdaptable getAdapter() {
		return adaptable;
	}
	public void setAdaptable(IAdaptable adaptable) {
		this.adaptable = adaptable;
	}
	@Override
	public Object getAdapter(Class adapter) {
		return adaptable.getAdapter(adapter);
	}
}
