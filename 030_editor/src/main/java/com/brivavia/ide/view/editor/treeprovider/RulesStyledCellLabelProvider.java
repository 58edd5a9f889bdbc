/*
 * Supplies tree-cell images and text for model elements, using the Dorado rules configuration
 * obtained through the adaptable. getImage looks first at the element's meta attribute and model
 * metadata, then falls back to an image chosen from the EClass name. getText uses the ID or name
 * attribute and falls back to another marker attribute. update and getStyledText defer to the
 * superclass.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.common.editor.provider.DoradoStyledCellLabelProvider;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public final class RulesStyledCellLabelProvider extends
		DoradoStyledCellLabelProvider {

	public RulesStyledCellLabelProvider(IAdaptable adapter) {
		super(adapter);
	}

	public final DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
	}

	public final Image getImage(Object object) {
		Image image = null;

		try {
			EObject eObject = (EObject) object;
			// 1.find from meta
			String metaAttr = (String)DoradoECoreUtils.eGet(eObject, "meta");

			String metaName = null;
			// A null meta passes this check and substringAfter on null gives null, so a missing
			// meta leaves metaName null. A value such as "x:touch" gives touch, and a value with
			// no colon gives an empty string.
			if (!"".equals(metaAttr)) {
				metaName = StringUtils.substringAfter(metaAttr, ":");
			}
			if ("touch".equals(metaName)) {
				image = DoradoImages.getImage("Touch");
			} else {
				DoradoRulesConfig config = this.getConfig();
				DoradoConfigRulesModelMeta meta = config.getMetaOfModel(eObject);
				if (meta != null) {
					// Metadata supplies the image, or its deprecated image; if that image is null,
					// the name-based lookup below still runs.
					if (meta.isDeprecated()) {
						image = meta.getDeprecatedImage();
					} else {
						image = meta.getImage();
					}
				}
			}
			// 2.find from name
			if (image == null) {
				EClass eClass = eObject.eClass();
				String name = eClass.getName();

				// Properties, entity and validator elements and Value use an image named after
				// their EClass; other elements use the metadata node name together with the EClass
				// name.
				if (DoradoECoreUtils.isProperty(eObject)
						|| ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS, name)
						|| ArrayUtils.contains(IDoradoElementConstants.VALIDATOR_ELEMENTS, name)
						|| name.equals("Value")) {
					image = DoradoImages.getImage(name);
				} else {
					DoradoRulesConfig config = this.getConfig();
					DoradoConfigRulesModelMeta meta = config.getMetaOfModel(eObject);
					if (meta != null) {
						image = DoradoImages.getImage(meta.getNodeName(), eClass.getName());
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return image;
	}

	public final String getText(Object object) {
		String text = null;
		try {
			text = DoradoECoreUtils.getIDorNameAttributeValue((EObject) object,
					this.getConfig());
			
			// Properties return their ID or name as found, even when null or empty, and skip the
			// marker fallback.
			if (DoradoECoreUtils.isProperty((EObject) object)) {
				return text;
			}
			// Only a null or empty ID or name falls back to the other marker attribute, whose
			// value, possibly null, is returned.
			if (text == null || "".equals(text)) {
				text = DoradoECoreUtils.getOtherMarkerAttributeValue(
						(EObject) object, this.getConfig());
			} else {
				return text;
			}

		} catch (Exception e) {
			// Any exception, including a failed cast, is printed, and the text found so far,
			// possibly null, is returned.
			e.printStackTrace();
		}
		return text;
	}

	@Override
	public final void update(ViewerCell cell) {
		super.update(cell);
	}

	@Override
	public final StyledString getStyledText(Object element) {
		return super.getStyledText(element);
	}
}
