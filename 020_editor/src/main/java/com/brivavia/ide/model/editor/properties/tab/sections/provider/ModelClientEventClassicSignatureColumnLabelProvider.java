/*
 * Picks the font for rows of the client event signature column, making a row bold when its
 * underlying property has child content. The owning object comes from the selection's first
 * element, taken from its model when that element is an edit part.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.ClientEventsClassicSignatureColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

public class ModelClientEventClassicSignatureColumnLabelProvider extends ClientEventsClassicSignatureColumnLabelProvider {

	public ModelClientEventClassicSignatureColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection selection, DoradoRulesConfig config) {
		super(section, selection, config);
	}

	public Font getFont(Object element) {
		EObject eObject;
		if (((IStructuredSelection) selection).getFirstElement() instanceof EditPart)
			eObject = (EObject) ((EditPart) ((IStructuredSelection) selection).getFirstElement()).getModel();
		else
			eObject = (EObject) ((IStructuredSelection) selection).getFirstElement();

		if (element instanceof Property) {
			Property property = (Property) element;
			// This test is true whenever the type is non-null, so only a null type skips the
			// reference lookup.
			if (property.getType() instanceof Object) {
				EObject propertyEobject = DoradoECoreUtils.getPropertyRefercence(eObject, property.getName());
				if (propertyEobject != null && (!propertyEobject.eContents().isEmpty()))
					return section.getFont(SWT.BOLD);
			}
		} else if (element instanceof EObject) {
			// A property EObject is bold when it has children; any other element is cast to
			// EAttribute and is bold only when it is named "value" and the selected object is a
			// property with children.
			if (DoradoECoreUtils.isProperty((EObject) element)) {
				if (!((EObject) element).eContents().isEmpty())
					return section.getFont(SWT.BOLD);
			} else {
				if (DoradoECoreUtils.isProperty(eObject) && (!eObject.eContents().isEmpty()) && ((EAttribute) element).getName().equals("value"))
					return section.getFont(SWT.BOLD);
			}
		}
		// Every case that does not return bold falls back to the inherited font.
		return super.getFont(element);
	}
}
