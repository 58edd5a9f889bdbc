/*
 * Supplies the properties view with a title image and text for the current selection. Both methods
 * first reduce their argument to an EObject with getEObject, then ask ProjectUtils: the image is
 * looked up by the EObject's class name, and the text is derived from the EObject itself.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.properties;

import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * 描述：属性视图的标签Label提供商
 * 
 */
public class DBModelPropertiesLabelProvider extends LabelProvider {

	// 返回元素对应的图片
	public Image getImage(Object element) {
		EObject eObject = this.getEObject(element);
		String name = eObject.eClass().getName();
		Image image = ProjectUtils.getImage(name);
		return image;
	}

	// 返回元素对应的文本
	public String getText(Object element) {
		EObject eObject = this.getEObject(element);
		String text = ProjectUtils.getText(eObject);
		return text;

	}

	/**
	 * A structured selection is reduced to its first element, and an edit part is replaced by its
	 * model. Only an EObject is returned; anything else, including an empty selection, yields
	 * null.
	 */
	private EObject getEObject(Object object) {
		EObject eObject = null;
		if (object instanceof IStructuredSelection) {
			IStructuredSelection structuredselection = (IStructuredSelection) object;
			object = structuredselection.getFirstElement();
			if (object instanceof EditPart) {
				object = ((EditPart) object).getModel();
			}
		}
		if (object instanceof EObject) {
			eObject = (EObject) object;
		}

		return eObject;
	}

}
