/*
 * Supplies the text document, annotation model and edit permissions that an editor uses to show
 * and change client events. createDocument builds one ClientEventsDocument for the editor given to
 * the constructor, attaches a ClientEventsDocumentPartitioner to it and caches it in the document
 * field. connected() then reads that same field, so a document must already have been created.
 */
package com.brivavia.ide.event.editor.provider;

import com.brivavia.ide.core.editor.js.IDoradoClientEventsEditor;
import com.brivavia.ide.event.editor.document.ClientEventsDocument;
import com.brivavia.ide.event.editor.partitioner.ClientEventsDocumentPartitioner;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;

public class ClientEventsDocumentProvider extends AbstractDocumentProvider{

	/**
	 * Cached after the first createDocument call and returned by every later call, so one provider
	 * serves one document.
	 */
	ClientEventsDocument document;
	IDoradoClientEventsEditor doradoClientEventsEditor; 
	public ClientEventsDocumentProvider(IDoradoClientEventsEditor editor){
		this.doradoClientEventsEditor =editor;
	}
	
	@Override
	protected void connected() {
		super.connected();
		// Dereferences the cached document directly, so this must run only after createDocument
		// has set it.
		AnnotationModel a = (AnnotationModel)this.document.getAnnotationModel();
		if (a != null) {
			a.connect(this.document);
		}
	}
	@Override
	protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
		// Returning null means the base class stores no annotation model of its own for the
		// element.
		return null;
	}

	@Override
	protected IDocument createDocument(Object element) throws CoreException {
		// Only editor inputs can seed a ClientEventsDocument; any other element type stops here.
		if (!(element instanceof IEditorInput)) {
			throw new AssertionError();
		}
		// A second call, even with a different input, skips this block and returns the first
		// document unchanged.
		if (this.document==null){
			
			this.document=new ClientEventsDocument((IEditorInput) element,this.doradoClientEventsEditor);
			
			ClientEventsDocumentPartitioner partitioner=new ClientEventsDocumentPartitioner();
			// The partitioner is connected to the document before it is installed, so the document
			// gets its first partitioning from it.
			partitioner.connect(document);
			document.setDocumentPartitioner(partitioner);
		}
		return this.document;
	}

	@Override
	protected void doSaveDocument(IProgressMonitor monitor, Object element,IDocument document, boolean overwrite) throws CoreException {

	}

	@Override
	protected IRunnableContext getOperationRunner(IProgressMonitor monitor) {
		return null;
	}

	@Override
	public boolean isReadOnly(Object element) {
		return false;
	}

	
	@Override
	public boolean isModifiable(Object element) {
		return true;
	}
	
	@Override
	public IAnnotationModel getAnnotationModel(Object element) {
		// Hands out a new, empty projection model on each call rather than a shared one, so each
		// caller gets its own.
		return new ProjectionAnnotationModel();
	}
}
