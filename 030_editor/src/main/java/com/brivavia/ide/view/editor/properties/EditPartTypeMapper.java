/*
 * Maps a selected object to the class that decides which property tabs apply, using an edit part's
 * model class instead of the edit part's own class.
 */
package com.brivavia.ide.view.editor.properties;

import com.brivavia.ide.ui.views.properties.tabbed.AbstractTypeMapper;

import org.eclipse.gef.EditPart;

public final class EditPartTypeMapper extends AbstractTypeMapper {
	
	@SuppressWarnings("unchecked")
	@Override
	public final Class mapType(final Object object) {
		// rejects a null object
		object.getClass();
		Class typeClass;
		if (object instanceof EditPart) {
			typeClass = ((EditPart)object).getModel().getClass();
		} else {
			typeClass = super.mapType(object);
		}
		return typeClass;
	}
}
