/*
 * Document model for the client-events editor whose text is not read from the input. A
 * ClientEventsDocumentPartitioner generates the text from the editor's client events and also owns
 * the region list that answers partition and read-only queries. Setting a partitioner builds the
 * text immediately, and update() rebuilds it later. Name, prefix and separator regions are treated
 * as read-only.
 */
package com.brivavia.ide.event.editor.document;

import com.brivavia.ide.core.editor.js.IDoradoClientEventsEditor;
import com.brivavia.ide.event.editor.partitioner.ClientEventsDocumentPartitioner;
import com.brivavia.ide.event.editor.partitioner.ClientEventsPartitions;
import com.brivavia.ide.event.editor.region.ClientEventRegion;
import com.brivavia.ide.event.editor.util.ClientEventHelp;
import com.brivavia.ide.internal.jface.text.DoradoTextStore;

import java.util.List;

import org.eclipse.jface.text.AbstractDocument;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPartitioningException;
import org.eclipse.jface.text.DefaultLineTracker;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.ui.IEditorInput;

public class ClientEventsDocument extends AbstractDocument{
	IDoradoClientEventsEditor doradoClientEventsEditor;
	IEditorInput editorInput;
	ProjectionAnnotationModel annotationModel;
	
	/**
	 * Starts with an empty store and line tracker. With this constructor the editor stays null, so
	 * a later build yields empty text and getClientEvents cannot be used.
	 */
	public ClientEventsDocument(IEditorInput editorInput) {
		this.editorInput=editorInput;
		annotationModel=new ProjectionAnnotationModel();
		
		// initialize the ITextStore
		String text=new  String();
		setTextStore(new DoradoTextStore());
		getStore().set(text);
		
		// initialize the ILineTracker
		setLineTracker(new DefaultLineTracker());
		getTracker().set(text);
		
		// initialize the default IDocumentPartitioner
		completeInitialization();
		
	}
	
	public ClientEventsDocument(IEditorInput editorInput,IDoradoClientEventsEditor doradoClientEventsEditor) {
		this(editorInput);
		this.doradoClientEventsEditor=doradoClientEventsEditor;
	}
	
	/**
	 * Regenerates the text and regions, then replaces the whole content without pausing the
	 * partitioner. The partitioner returns early when the event text equals the whole new
	 * document, so the fresh regions are not shifted.
	 */
	public void update(){
		String clientEventContent=getDocumentPartitioner().buildTextAndPartitioning();
		set(clientEventContent);
	}
	
	/**
	 * super connects the partitioner first, which gives buildTextAndPartitioning the document it
	 * reads. The regions are built before set(), and partitioning is paused around it so the
	 * replace event does not shift those offsets by the length change.
	 */
	public void setDocumentPartitioner(IDocumentPartitioner partitioner){
		super.setDocumentPartitioner(partitioner);
		ClientEventsDocumentPartitioner cePartitioner=getDocumentPartitioner();
		String text=cePartitioner.buildTextAndPartitioning();
		cePartitioner.pausePartitioning();
		set(text);
		cePartitioner.resumePartitioning();
	}
	
	/**
	 * The cast fails for any partitioner of another type.
	 */
	public ClientEventsDocumentPartitioner getDocumentPartitioner(){
		return (ClientEventsDocumentPartitioner) super.getDocumentPartitioner();
	}
	
	/**
	 * Needs the editor from the two-argument constructor.
	 */
	public List getClientEvents(){
		return this.doradoClientEventsEditor.getClientEventItems();
	}
	
	public IDoradoClientEventsEditor getDoradoClientEventsEditor() {
		return doradoClientEventsEditor;
	}
	
	/**
	 * An out-of-range offset prints a stack trace and returns null instead of throwing, so callers
	 * must handle null.
	 */
	public ITypedRegion getPartition(int ofs){ 
		try {
			return (ClientEventRegion) super.getPartition(ofs);
		} catch (BadLocationException e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public ITypedRegion[] computePartitioning(int offset, int length)
			throws BadLocationException{
		return super.computePartitioning(offset, length);
	}
	
	public ITypedRegion[] computePartitioning(String partitioning, int offset,
			int length, boolean includeZeroLengthPartitions)
			throws BadLocationException, BadPartitioningException {
		return super.computePartitioning(partitioning, offset, length,
				includeZeroLengthPartitions);
	}
	
	public ClientEventsPartitions getPartitions(){
		return ((ClientEventsDocumentPartitioner)getDocumentPartitioner()).getPartitions();
	}

	public ProjectionAnnotationModel getAnnotationModel() {
		return annotationModel;
	}

	/**
	 * Goes through the partitioner, and an offset outside every region maps to the last region.
	 * For example, the end of a document whose final region is a SEPARATE newline counts as
	 * read-only.
	 */
	public boolean isReadOnlyRegion(int offset) {
	    ITypedRegion typeRegion=getDocumentPartitioner().getPartition(offset);
	    if (typeRegion.getType().equals("SEPARATE") || 
	    	typeRegion.getType().equals("CLIENT_EVENT_NAME") ||
	    	typeRegion.getType().equals("CLIENT_EVENT_PREFIX")){
	        return true;
	    }
	    return false;
	}
	
	/**
	 * A null region, or one with no client event (such as a separator or the empty-text
	 * placeholder), is read-only. The offset argument is not consulted.
	 */
	public boolean isReadOnlyRegion(ClientEventRegion region,int offset){
	    if (region==null || region.getClientEvent()==null) return true;
	    boolean isReadOnly=ClientEventHelp.isClientEventNameRegion(region)
	    	||(ClientEventHelp.isSeparateRegion(region)) 
	    	||(ClientEventHelp.isClientEventPrefixRegion(region));
        return isReadOnly;
	}
}
