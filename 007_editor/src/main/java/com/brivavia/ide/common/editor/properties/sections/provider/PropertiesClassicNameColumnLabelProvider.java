/*
 * Labels the name column of the classic property view for EMF attributes, Property models and
 * property-like EObjects. Text comes from the element's own name. Color, image and font each
 * depend on a preference or on the element type, and otherwise fall back to the inherited
 * provider.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.Activator;
import com.brivavia.ide.core.IDoradoColorConstants;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class PropertiesClassicNameColumnLabelProvider extends DoradoClassicPropertiesNameColumnLabelProvider {
	public PropertiesClassicNameColumnLabelProvider(IDoradoPropertyProvider section, ISelection selection,DoradoRulesConfig config) {
		super(section,selection,config);
	}

	/**
	 * Returns the empty string for anything outside the three handled kinds, including an EObject
	 * that isProperty rejects.
	 */
	public String getText(Object element) {
		if(element instanceof EAttribute){
			return ((EAttribute) element).getName();
		}else if(element instanceof Property){
			Property pro=(Property)element;
			return pro.getName();
		}else if(element instanceof EObject){
			boolean nameAttrStatus=DoradoECoreUtils.isProperty((EObject)element);
			if(nameAttrStatus){
				return (String) DoradoECoreUtils.eGet(element, "name");
			}
		}
		return "";
	}
	public Color getForeground(Object element) {
		try {
			IPreferenceStore store=Activator.getDefault().getPreferenceStore();
			boolean value=store.getBoolean("booleanPropertyColorStyle");
			// With the color preference on, attributes are drawn crimson and Property models
			// purple; other elements, or the preference off, use the inherited color.
			if(value){
				if(element instanceof EAttribute){
					return IDoradoColorConstants.Crimson;
				}else if(element instanceof Property){
					return IDoradoColorConstants.Purple;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return super.getForeground(element);
	}
	public Image getImage(Object element) {
		if (element instanceof Property) {
			Property pro = (Property) element;
			String editor = pro.getEditor();
			// A Property whose editor name is in the simple-entity list gets a dedicated icon
			// instead of the inherited one.
			if(ArrayUtils.contains(IDoradoElementConstants.SIMPLE_ENTITY_PROPERTY_ELEMENTS, editor)){
				return DoradoImages.getImage("SimpleEntityProperty");
			}

		}
		return super.getImage(element);
	}
	public Color getBackground(Object element) {
		// A non-null highlight color takes precedence over the inherited background.
		Color result=getHeightlightColor(element);
		if(result==null){
			return super.getBackground(element);
		}
		return result;
	}
	public Font getFont(Object element) {
		IPreferenceStore store=Activator.getDefault().getPreferenceStore();
		boolean bold=store.getBoolean("booleanPropertyHightWithoutDefaultValue");
		
		// Bold applies only when the preference is on and isBold accepts the element; the bold
		// font is taken from the section.
		if(bold){
			if(isBold(element)){
				return	section.getFont(SWT.BOLD);
			}
		}
		return super.getFont(element);
	}
}
