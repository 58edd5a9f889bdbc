/*
 * Labels model-editor tree nodes from EMF objects, using the DoradoRulesConfig obtained from the
 * inherited adaptable. getImage prefers the image from the element's rules metadata. When that
 * gives nothing, it falls back to keys built from the EClass name or from the metadata node name.
 * getText prefers the ID or name attribute and falls back to another marker attribute. update and
 * getStyledText only delegate to the superclass.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.common.editor.provider.DoradoStyledCellLabelProvider;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class ModelTreeItemLabelProvider extends DoradoStyledCellLabelProvider {

	public ModelTreeItemLabelProvider(IAdaptable adapter) {
		super(adapter);
	}

	
	public DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig)adapter.getAdapter(DoradoRulesConfig.class);
	}


	/**
	 * Every element must be an EObject. The cast is not covered by the two caught exception types,
	 * so a ClassCastException still propagates. A caught IllegalArgumentException or
	 * SecurityException is printed, and whatever image was found so far, possibly null, is
	 * returned.
	 */
	public Image getImage(Object element) {
		Image image = null;
		try {
			DoradoConfigRulesModelMeta doradoConfigRulesModelMeta;
			EObject eObject = (EObject) element;
			doradoConfigRulesModelMeta = getConfig()
					.getMetaOfModel(eObject);
			if (doradoConfigRulesModelMeta != null) {
				// Metadata whose node name is "Model" always shows the "ModelConfig" icon in place
				// of its own image.
				if (doradoConfigRulesModelMeta.getNodeName().equals("Model")) {
					image = DoradoImages.getImage("ModelConfig");
				} else
					image = doradoConfigRulesModelMeta.getImage();
			}
			
			if(image==null){
				EClass eClass=eObject.eClass();
				String eClassName=eClass.getName();
				// Example: an element whose EClass is "Value" and whose metadata supplies no image
				// gets the icon keyed "Value". Elements outside these groups use the metadata node
				// name together with the class name.
				if (DoradoECoreUtils.isProperty(eObject)|| 
						ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS, eClassName)||
						ArrayUtils.contains(IDoradoElementConstants.VALIDATOR_ELEMENTS, eClassName)||
						eClassName.equals("Value") ) {
					image = DoradoImages.getImage(eClassName);
				} else {
					doradoConfigRulesModelMeta = getConfig().getMetaOfModel(eObject);
					if (doradoConfigRulesModelMeta != null)
						image = DoradoImages.getImage(doradoConfigRulesModelMeta.getNodeName(),eClass.getName());
				}
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Properties return the ID-or-name value even when it is null or empty. Other elements use the
	 * other marker attribute only when that value is null or empty. Any exception is printed, and
	 * null is returned because the fallback is never assigned.
	 */
	public String getText(Object element) {
		String otherMarkerAttributeName = null;
		try {
			String attributeName = DoradoECoreUtils.getIDorNameAttributeValue(
					(EObject) element, getConfig());
			if(DoradoECoreUtils.isProperty((EObject)element)){
				return attributeName;
			}
			if (attributeName != null && !"".equals(attributeName))
				return attributeName;
			otherMarkerAttributeName = DoradoECoreUtils.getOtherMarkerAttributeValue(
					(EObject) element, getConfig());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return otherMarkerAttributeName;
	}
	

	@Override
	public void update(ViewerCell cell) {
		super.update(cell);
	}

	@Override
	public StyledString getStyledText(Object element) {

		return super.getStyledText(element);
	}
}
