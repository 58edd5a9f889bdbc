package com.brivavia.ide.model.editor.properties;

import com.brivavia.ide.ui.views.properties.tabbed.AbstractTypeMapper;

import org.eclipse.gef.EditPart;

/**
 * Maps a diagram edit part to its model's class, so the property tabs are chosen by model type.
 */
public class ModelPropertyTypeMapper extends AbstractTypeMapper {

	public Class mapType(Object object) {
		if (object instanceof EditPart && ((EditPart) object).getModel() != null) {
			return ((EditPart) object).getModel().getClass();
		}
		return super.mapType(object);
	}
}
