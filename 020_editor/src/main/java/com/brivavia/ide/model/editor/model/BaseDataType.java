package com.brivavia.ide.model.editor.model;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;

/**
 * Tree item for one of the framework's base DataTypes (base-types.xml); without an explicit name
 * it is named by the wrapped DataType's "name".
 */
public class BaseDataType extends DoradoModel {
	public String getName() {
		if (super.getName() == null && getObject() instanceof EObject) {
			return (String) DoradoECoreUtils.eGet((EObject) getObject(), "name");
		}
		return super.getName();
	}
}
