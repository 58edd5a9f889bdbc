/*
 * Extends the shared events filter bar without adding behavior, passing the owning editor part and
 * form heading to it.
 */
package com.brivavia.ide.event.editor;

import com.brivavia.ide.common.editor.js.EventsEditorFilterBar;
import com.brivavia.ide.core.editor.form.DoradoEditorHeading;

import org.eclipse.core.runtime.IAdaptable;

public class DoradoEventsEditorFilterBar extends EventsEditorFilterBar {

	public DoradoEventsEditorFilterBar(IAdaptable editorPart,
			DoradoEditorHeading formHeading) {
		super(editorPart, formHeading);
	}
	
}
