/*
 * Lists the client events of the selected model object in a two-column tree, and opens the view
 * editor's events page for a chosen event. getElements collects every client event for eObject
 * from the configuration and keeps only those supported for the section's clientType. Names are
 * drawn through a decorating, styled wrapper around a plain name provider, and values through a
 * signature provider.
 */
package com.brivavia.ide.view.editor.properties.tab.sections;

import com.brivavia.dorado.common.ClientType;
import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.properties.sections.ClientEventsPropertySection;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.filter.DoradoPropertyPageTreeViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.provider.ClientEventsContentProvider;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.view.editor.ViewEditor;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewClientEventsClassicNameColumnLabelProvider;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewClientEventsClassicSignatureColumnLabelProvider;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewClientEventsDectoratingStyledCellLabelProvider;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewClientEventsStyledCellLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class ViewClientEventsPropertySection extends ClientEventsPropertySection{

	/**
	 * Looks up the editor on the page at eventsPageIndex and hands it the event as its
	 * property-sheet selection. Only after that does it make that page active.
	 */
	public void setEventEditor(ClientEvent event) {
		IDoradoClientEventEditor javaScriptEditor=(IDoradoClientEventEditor)((ViewEditor)getPart()).getEditor(((ViewEditor)getPart()).eventsPageIndex);
		((ViewEditor)getPart()).setEventEditorPagePropertySheetSelection(event);
		((ViewEditor)getPart()).setActiveEditor(javaScriptEditor);
		
		
		
	}

	public ITreeContentProvider getPropertyContentProvider() {
		return new ClientEventsContentProvider(this,eObject,getConfig());
	}

	public IBaseLabelProvider getPropertyNameColumnLabelprovider() {
		// The plain name provider is wrapped in a styled-cell provider and then in a decorating
		// provider, which gets null for its two remaining arguments.
		return new ViewClientEventsDectoratingStyledCellLabelProvider(new ViewClientEventsStyledCellLabelProvider(new ViewClientEventsClassicNameColumnLabelProvider(this,
				getSelection(),getConfig())),null,null);
	}

	public IBaseLabelProvider getPropertyValueColumnLabelProvider() {
		return new ViewClientEventsClassicSignatureColumnLabelProvider(this,
				getSelection(),getConfig());
	}
	/**
	 * Any failure while collecting or filtering is printed, and the empty list created here is
	 * returned instead.
	 */
	public List getElements() {
		List eventList=new ArrayList();
		try{
			List clientEventlist=DoradoECoreUtils.getAllClientEvents(eObject, getConfig());
			eventList=this.getClientTypeElmenets(clientEventlist);
			
			
		}catch(Exception e){
			e.printStackTrace();
		}

		return eventList;
	}
	/**
	 * The input order is preserved. An event is kept when ClientType.supports accepts its
	 * client-type value for this section's clientType.
	 */
	public List getClientTypeElmenets(List list) {
		List clientTypeElementList=new ArrayList();
		for (int i=0;i<list.size();i++) {
			ClientEvent clientEvent = (ClientEvent) list.get(i);
			int clientTypes = clientEvent.getClientTypes();
			if (ClientType.supports(clientTypes, clientType))
				clientTypeElementList.add(clientEvent);
		}
		return clientTypeElementList;

	}
	public AbstractDoradoViewerFilter getFilter() {
		// The filter is created on first use and cached in viewerFilter, so later calls return the
		// same instance.
		if(viewerFilter==null){
			viewerFilter=new DoradoPropertyPageTreeViewerFilter(this);
		}
			
		return viewerFilter;
	}

}
