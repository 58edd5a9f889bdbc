/*
 * Produces the value-column text of the classic property view, resolving each row against the
 * inherited eObject and the rules config. Any exception is printed and yields an empty string, so
 * one failing row still renders.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;

public class PropertiesClassicValueColumnLabelProvider extends DoradoPropertiesValueColumnLabelProvider {

	public PropertiesClassicValueColumnLabelProvider(IDoradoPropertyProvider section, ISelection selection,DoradoRulesConfig config) {
		super(section,selection,config);
	}
	public PropertiesClassicValueColumnLabelProvider(ISelection selection,DoradoRulesConfig config) {
		super(selection,config);
	}
	public String getText(Object element) {
		try {
			if(element instanceof EAttribute){
				// For a property-like eObject that has contents, the attribute named value shows
				// the referenced value; every other attribute shows its stored value or its
				// configured default.
				if(DoradoECoreUtils.isProperty(eObject)){
					EList list=eObject.eContents();
					if(!list.isEmpty()){
						String name=((EAttribute) element).getName();
						if(name.equals("value")){
							return DoradoECoreUtils.getPropertyRefercenceValue(eObject);
						}
					}
				}
				return DoradoECoreUtils.getAttributeValueWithDefault(config,eObject, (EAttribute)element);
			}else if(element instanceof Property){
				Property pro=(Property)element;
				Property parentPro=pro.getParentProperty();
				// A sub-property, which the content provider links to its parent, is read from the
				// reference object found under the parent's name.
				if(parentPro!=null){
					EObject itemEObject=DoradoECoreUtils.getPropertyRefercence(eObject, parentPro.getName());
					return DoradoECoreUtils.getPropertyReferenceValueWithDefault(itemEObject,pro);
				}else{
					String textValue=DoradoECoreUtils.getPropertyReferenceValueWithDefault(eObject,pro);
					// Only the first line is shown: for "a\nb" the index is 1 and the text becomes
					// "a...", while text starting with a newline has index 0 and is returned
					// whole.
					int index=textValue.indexOf("\n");//property multiple text value
					if(index>0){
						textValue=StringUtils.substring(textValue, 0, index)+"...";
					}
					return textValue;
				}
			}else if(element instanceof EObject){
				return DoradoECoreUtils.getPropertyRefercenceValue((EObject)element);
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
}
