/*
 * Partitioner for ClientEventsDocument that never scans the text. It holds a
 * ClientEventsPartitions list built from the client events and keeps the list's offsets in step
 * with edits. buildTextAndPartitioning must run after connect because it reads the connected
 * document. Pausing lets the document replace its whole text without the edit shifting the
 * regions.
 */
package com.brivavia.ide.event.editor.partitioner;

import com.brivavia.ide.event.editor.document.ClientEventsDocument;
import com.brivavia.ide.event.editor.region.ClientEventRegion;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITypedRegion;

public class ClientEventsDocumentPartitioner implements
		IDocumentPartitioner {

    private ClientEventsPartitions partitions;
    private ClientEventsDocument document;
    /**
     * While true, documentChanged leaves the regions untouched and returns false.
     */
    private boolean pausePartitioning;
    
	public void connect(IDocument document) {
	    this.document = (ClientEventsDocument) document;		
	}

	public void disconnect() {
		
	}

	public void documentAboutToBeChanged(DocumentEvent event) {
		
	}

	public String[] getLegalContentTypes() {
		return null;
	}

	public String getContentType(int offset) {
		return null;
	}

	/**
	 * Finds the region that holds the edit offset, resizes it by the inserted length minus the
	 * removed length, and shifts every later region by the same amount. For example, typing 3
	 * characters at 50 inside a region at 40 of length 20 gives length 23 and moves the next
	 * region from 60 to 63. A replacement that spans several regions is charged entirely to the
	 * first one.
	 */
	public boolean documentChanged(DocumentEvent event) {
	    if (!pausePartitioning){
	        if (document.get().equals(event.getText())) return true;
	    	ClientEventRegion cer=null;
	        int i=0;
	        for(i=0;i<partitions.size();i++){
	            cer=(ClientEventRegion)partitions.get(i);
	            if (event.getOffset()>=cer.getOffset() && event.getOffset()<cer.getOffset()+cer.getLength()){
	                break;
	            }
	        }
	        // An offset past every region, such as an append at the end, falls to the last region.
	        // initialize never leaves the list empty, because empty text gets a placeholder
	        // region.
	        if (i==partitions.size()) i--;
	        
	        String addContent=event.getText()!=null?event.getText():"";
	        int deltaCounts=addContent.length()-event.getLength();
	        cer=(ClientEventRegion)partitions.get(i);
	        cer.update(cer.getOffset(),cer.getLength()+deltaCounts);
	        
	        i++;
	        for(;i<partitions.size();i++){
	            cer=(ClientEventRegion)partitions.get(i);
	            cer.update(cer.getOffset()+deltaCounts,cer.getLength());
	        }
	        return true;
	    }
	    return false;
	}

	/**
	 * Returns the single region that covers the whole range, or else the regions lying wholly
	 * inside it. For example, regions [0,10) [10,30) [30,40) and range 5..35 yield only [10,30).
	 */
	public ITypedRegion[] computePartitioning(int offset, int length) {
	    int endPosition=offset+length;
	    List resultRegions=new LinkedList();
	    
	    Iterator iter=partitions.iterator();
	    while (iter.hasNext()){
	        ClientEventRegion region=(ClientEventRegion)iter.next();
	        
	        int regionOffset=region.getOffset();
	        // Regions are kept in offset order, so the scan can stop at the first region that
	        // starts past the range.
	        if (regionOffset>=endPosition) break;
	        
	        int regionEndPosition=regionOffset+region.getLength();
	        if (regionOffset<=offset && regionEndPosition>=endPosition){
	            resultRegions.add(region);
	            break;
	        }else if (regionOffset>=offset && regionEndPosition<=endPosition){
	            resultRegions.add(region);
	        }
	    }
	    
	    return (ClientEventRegion[]) resultRegions.toArray(new ClientEventRegion[resultRegions.size()]);
	}

	/**
	 * Replaces the region list; the document must then be set to the returned text for the offsets
	 * to match.
	 */
	public String buildTextAndPartitioning() {
	    partitions=new ClientEventsPartitions();
	    String text=partitions.initialize(document);
		return text;
	}
	
	/**
	 * Returns null before the first build.
	 */
	public ITypedRegion getPartition(int position) {
	    if (partitions!=null){
	    	return partitions.getPartition(position);
	    }
	    return null;
	}
	
	public void pausePartitioning(){
	    pausePartitioning=true;
	}
	
	public void resumePartitioning(){
	    pausePartitioning=false;
	}
	
	public ClientEventsPartitions getPartitions(){
	    return this.partitions;
	}

}
