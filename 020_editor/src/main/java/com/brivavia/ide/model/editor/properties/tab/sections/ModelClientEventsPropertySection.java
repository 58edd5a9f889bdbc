/*
 * Shows the client events of the selected model object in a classic-style tree section and hands
 * event editing to the model editor's events page. getElements fetches every client event for the
 * object from the rules configuration. It keeps only those whose client types support the
 * section's clientType. The constructor sets the style to "classic", which the provider getters
 * test; any other style gets null providers. Choosing an event makes the model editor select it on
 * the events page and switch to that page.
 */
package com.brivavia.ide.model.editor.properties.tab.sections;

import com.brivavia.dorado.common.ClientType;
import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.common.editor.properties.sections.ClientEventsPropertySection;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.filter.DoradoPropertyPageTreeViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.provider.ClientEventsContentProvider;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;
import com.brivavia.ide.model.editor.ModelEditor;
import com.brivavia.ide.model.editor.properties.tab.sections.provider.ModelClientEventClassicSignatureColumnLabelProvider;
import com.brivavia.ide.model.editor.properties.tab.sections.provider.ModelClientEventsClassicNameColumnLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class ModelClientEventsPropertySection extends ClientEventsPropertySection {

	public ModelClientEventsPropertySection() {
		style = "classic";
	}

	/**
	 * Assumes the hosting part is a ModelEditor; the event is set as that page's property-sheet
	 * selection before the page is activated.
	 */
	public void setEventEditor(ClientEvent item) {
		IDoradoClientEventEditor clientEventEditor = (IDoradoClientEventEditor) ((ModelEditor) getPart()).getEditor(((ModelEditor) getPart()).eventsPageIndex);
		((ModelEditor) getPart()).setEventEditorPagePropertySheetSelection(item);
		((ModelEditor) getPart()).setActiveEditor(clientEventEditor);
	}

	public ITreeContentProvider getPropertyContentProvider() {
		if (style.equals("classic"))
			return new ClientEventsContentProvider(this, eObject, getConfig());
		return null;
	}

	public IBaseLabelProvider getPropertyNameColumnLabelprovider() {
		if (style.equals("classic"))
			return new ModelClientEventsClassicNameColumnLabelProvider(this, getSelection(), getConfig());
		return null;
	}

	/**
	 * Any exception during the lookup is printed, and the empty list created above is returned, so
	 * the section shows no events instead of failing.
	 */
	public List<ClientEvent> getElements() {
		List clientEventProperties = new ArrayList<ClientEvent>();
		try {
			clientEventProperties = getClientTypeElmenets(DoradoECoreUtils.getAllClientEvents(eObject, getConfig()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clientEventProperties;
	}

	/**
	 * 返回指定ClientType的对象列表
	 */
	public List getClientTypeElmenets(List<ClientEvent> clientEvents) {
		List<ClientEvent> destClientEvents = new ArrayList();
		ClientEvent clientEvent = null;
		// Input order is kept, so events appear in the same sequence as they come from the
		// configuration; a null list throws on size(), which getElements catches.
		for (int i = 0; i < clientEvents.size(); i++) {
			clientEvent = clientEvents.get(i);
			if (ClientType.supports(clientEvent.getClientTypes(), clientType))
				destClientEvents.add(clientEvent);
		}
		return destClientEvents;
	}

	public IBaseLabelProvider getPropertyValueColumnLabelProvider() {
		if (style.equals("classic"))
			return new ModelClientEventClassicSignatureColumnLabelProvider(this, getSelection(), getConfig());
		return null;
	}

	/**
	 * Returning null means this section supplies no editing support for event values.
	 */
	@Override
	public DoradoPropertyValueEditingSupport getPropertyValueEditingSupport() {
		return null;
	}

	/**
	 * The filter is built on the first call and cached in viewerFilter, so every later call
	 * returns the same instance.
	 */
	public AbstractDoradoViewerFilter getFilter() {
		if (viewerFilter == null)
			return viewerFilter = new DoradoPropertyPageTreeViewerFilter(this);
		return viewerFilter;
	}
}
