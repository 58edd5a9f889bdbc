/*
 * Labels the name column of the classic client-events table. The text is the event's name, and the
 * icon shows whether the event already has a reference on the selected object, which is held in
 * the eObject field inherited from the parent provider.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.core.properties.sections.provider.DoradoClientEventsColumnLabelProvider;

import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.graphics.Image;

/**
 * 事件名称提供器
 */
public class ClientEventsClassicNameColumnLabelProvider extends
		DoradoClientEventsColumnLabelProvider {

	public ClientEventsClassicNameColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection selection,
			DoradoRulesConfig editorRulesConfig) {
		super(section,selection, editorRulesConfig);
		if (selection instanceof TextSelection) {
			return;
		}
	}

	@Override
	public String getText(Object element) {
		StringBuffer allStringBuffer = new StringBuffer();
		// Expects each element to be a ClientEvent; the name is copied through a StringBuffer, so
		// a null name yields the text "null".
		allStringBuffer.append(((ClientEvent) element).getName());
		return allStringBuffer.toString();
	}

	@Override
	public Image getImage(Object element) {
		try {
			// A non-null reference value switches to the "Events" icon; an
			// IllegalArgumentException or SecurityException is printed and falls back to the
			// "Event" icon.
			if (DoradoECoreUtils.getEventRefercenceValue(eObject, (ClientEvent) element) != null) {
				return DoradoImages.getImage("Events");
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return DoradoImages.getImage("Event");
	}
}
