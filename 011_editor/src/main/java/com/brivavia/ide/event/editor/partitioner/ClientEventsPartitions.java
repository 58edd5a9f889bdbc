package com.brivavia.ide.event.editor.partitioner;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.event.editor.document.ClientEventsDocument;
import com.brivavia.ide.event.editor.region.ClientEventRegion;
import com.brivavia.ide.event.editor.util.ClientEventHelp;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;

/**
 * Ordered ClientEventRegion list that covers the generated text back to back, in client event
 * order.
 */
public class ClientEventsPartitions extends ArrayList{
	
    /**
     * For each event this emits the name, prefix and argument, then the content and a newline
     * separator, each with a region at its running offset. Events whose value is null are skipped
     * entirely, except the editor's current event, which gets an empty line to type in. An empty
     * value gets only the three header pieces, with no content or separator.
     */
    String initialize(ClientEventsDocument document){
        StringBuilder text=new StringBuilder();
        
        if (document.getDoradoClientEventsEditor()==null) return text.toString();
        
        String currentText=new String();
        EObject eOwner=document.getDoradoClientEventsEditor().getEObject();
        if (eOwner==null) return text.toString();
        
        int offset=0;
        Iterator iter=document.getClientEvents().iterator();
        while(iter.hasNext()){
            ClientEvent clientEvent=(ClientEvent) iter.next();
            String clientEventContent=DoradoECoreUtils.getEventRefercenceValue(eOwner,clientEvent);
            if (clientEventContent==null&&clientEvent!=document.getDoradoClientEventsEditor().getClientEventItem()) continue;
            
            currentText=ClientEventHelp.decorateClientEventFunctionName(clientEvent.getName());
            text.append(currentText);
            this.add(new ClientEventRegion(offset,currentText.length(),"CLIENT_EVENT_NAME",clientEvent));
            offset=offset+currentText.length();
            
            currentText=ClientEventHelp.decorateClientEventFunctionPrefix();
            text.append(currentText);
            this.add(new ClientEventRegion(offset,currentText.length(),"CLIENT_EVENT_PREFIX",clientEvent));
            offset=offset+currentText.length();
            
            currentText=ClientEventHelp.decorateClientEventFunctionArg(java.util.Objects.toString(clientEventContent==null?null:DoradoECoreUtils.eGet(DoradoECoreUtils.getEventRefercence(eOwner,clientEvent.getName()),"signature"),"self,arg"));
            text.append(currentText);
            this.add(new ClientEventRegion(offset,currentText.length(),"CLIENT_EVENT_ARG",clientEvent));
            offset=offset+currentText.length();
            
            if ("".equals(clientEventContent)) continue;
            
            // The empty-string check above and the null default guarantee at least one character
            // here, so charAt(length - 1) has an index to read.
            clientEventContent=clientEventContent!=null?clientEventContent:"\n";
            if (clientEventContent.charAt(clientEventContent.length()-1)!='\n') currentText=ClientEventHelp.decorateClientEvent(clientEventContent);
            else currentText=clientEventContent;
	        text.append(currentText);
	        this.add(new ClientEventRegion(offset,currentText.length(),"CLIENT_EVENT_CONTENT",clientEvent));
	        offset=offset+currentText.length();
	        
	        currentText=String.valueOf('\n');
	        text.append(currentText);
	        this.add(new ClientEventRegion(offset,currentText.length(),"SEPARATE",null));
	        offset=offset+currentText.length();
        }
        
        // With no text, one zero-length name region stands in, so lookups and edits always find a
        // region.
        if (text.length()==0){
        	this.add(new ClientEventRegion(0,0,"CLIENT_EVENT_NAME",null));
        }
        return text.toString();
    }
    
    /**
     * An offset inside no region, such as the end of the text, maps to the last region. The result
     * is null only when the list is empty.
     */
    public ClientEventRegion getPartition(int position) {
        if (size()==0) return null;
        Iterator iter=iterator();
        ClientEventRegion clientEventRegion=null;
        while(iter.hasNext()){
        	clientEventRegion=(ClientEventRegion) iter.next();
  	        if (position>=clientEventRegion.getOffset() && position<clientEventRegion.getOffset()+clientEventRegion.getLength()){
  	        	return clientEventRegion;
  	        }
        }
        return (ClientEventRegion) get(size()-1);
    }
}
