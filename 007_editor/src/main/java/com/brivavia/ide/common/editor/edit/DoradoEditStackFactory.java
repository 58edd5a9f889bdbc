/*
 * Keeps the plugin-wide map of event editor stacks held by Activator in step with open event
 * editors. createEventEditorStacks takes the owner from the editor's current selection, then
 * either adds a new stack or raises the open count of the matching one. deleteEventEditorStacks
 * removes every stack tied to one editor input. Both return that shared map.
 */
package com.brivavia.ide.common.editor.edit;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.Activator;
import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredSelection;

public class DoradoEditStackFactory {

	public static Map createEventEditorStacks(IDoradoEditorSelectionProvider input) {
		Map map = Activator.getDefault().getEventEditorStackMap();
		ClientEvent clientEventItem = input.getClientEventItem();
		//获得当前选中的update类，即事件的编辑对象
		Object element = ((IStructuredSelection)input.getEditorSelection()).getFirstElement();
		EObject eOwner = null;
		// An edit part stands for its target object; any other selected element is cast to EObject
		// directly, so a selection that is not an EObject fails here.
		if (element instanceof DoradoGraphicalEditPart) {
			eOwner = (EObject) ((DoradoGraphicalEditPart) element).getTarget();
		} else {
			eOwner = (EObject) element;
		}
		// The key is stored only when isDuplicate finds no key with an equal event and owner.
		EventEditKey key = new EventEditKey(clientEventItem, eOwner);
		if(!DoradoEditStackFactory.isDuplicate(input, map, eOwner, clientEventItem)){
			EventEditStack stack = createEditorStack(input, clientEventItem);
			map.put(key, stack);
		}
		return map;
	}

	public static Map deleteEventEditorStacks(IDoradoEditorSelectionProvider input) {
		Map map = Activator.getDefault().getEventEditorStackMap();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			EventEditStack stack = (EventEditStack)entry.getValue();
			// Inputs are compared by identity, so only stacks built for this exact input object
			// are removed, whatever their open count.
			if (input == stack.getInput()) {
				iter.remove();
			}
		}
		return map;
	}
	
	/**
	 * Walks every key and compares fields rather than looking the key up; each key whose event and
	 * owner equal the given ones has its stack's open count raised by one, e.g. from 0 to 1.
	 */
	private static boolean isDuplicate(IDoradoEditorSelectionProvider input, Map map, EObject eOwner, Object clientEventItem) {
		boolean isDuplicate = false;
		Iterator iter = map.keySet().iterator();
		while(iter.hasNext()){
			EventEditKey eventEditKey = (EventEditKey) iter.next();
			if(eventEditKey.getClientEventItem().equals(clientEventItem) 
					&& eventEditKey.geteOwner().equals(eOwner)) {
				EventEditStack stack = (EventEditStack) MapUtils.getObject(map, eventEditKey);
				int i = stack.getOpenCount();
				stack.setOpenCount(++i);
				map.put(eventEditKey, stack);
				isDuplicate = true;
			} 
		}
		return isDuplicate;
	}
	
	private static EventEditStack createEditorStack(IDoradoEditorSelectionProvider input, ClientEvent clientEventItem) {
		EventEditStack stack = new EventEditStack(input, clientEventItem);
		return stack;
	}

}
