/*
 * Supplies the property view of a tab with its rows, label providers and type icons. It takes its
 * selection from the subclass and its rules from the shared context. getElements and both
 * label-provider getters read the selection at the moment they are called, so the result depends
 * on what getSelection returns then. getDefaultImage picks an icon key from attribute or property
 * metadata and turns it into an SWT image.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicNameColumnLabelProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicValueColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.edit.EMFEditPlugin;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

abstract class CTabItem_AbstractPropertyProvider implements IDoradoPropertyProvider {
	public CTabItem_AbstractPropertyProvider(InternalContext ictx) {
		ICTX = ictx;
	}
	final InternalContext ICTX;

	/**
	 * Called on every request, so implementations should return the current selection of the tab.
	 */
	protected abstract IStructuredSelection getSelection();

	public List getElements() {
		List list = new ArrayList();
		IStructuredSelection selection = this.getSelection();
		// The selection itself must not be null. An empty selection yields an empty list.
		if (selection.getFirstElement() != null) {
			DoradoRulesConfig ruleConfig = this.getConfig();
			list = DoradoECoreUtils.getAllProperties(selection, ruleConfig);
		}
		return list;
	}

	/**
	 * A new label provider is built on each call, tied to the selection and rules current at that
	 * moment.
	 */
	public IBaseLabelProvider getPropertyNameColumnLabelprovider() {
		IStructuredSelection selection = this.getSelection();
		DoradoRulesConfig ruleConfig = this.getConfig();
		return new PropertiesClassicNameColumnLabelProvider(this, selection, ruleConfig);
	}

	public IBaseLabelProvider getPropertyValueColumnLabelProvider() {
		IStructuredSelection selection = this.getSelection();
		DoradoRulesConfig ruleConfig = this.getConfig();
		return new PropertiesClassicValueColumnLabelProvider(this, selection, ruleConfig);
	}

	public Image getImageFromElement(Object object) {
		return ExtendedImageRegistry.getInstance().getImage(object);
	}

	/**
	 * The icon is chosen by type. Boolean types get BooleanValue. Names width, height, x or y get
	 * IntegralValue. Enums or references get RealValue. Any other non-null type gets GenericValue,
	 * and a null type gets TextValue.
	 */
	public Image getDefaultImage(Object object) {
		String image = "full/obj16/GenericValue";
		try {
			String[] integralNames = new String[] { "width", "height", "x", "y" };

			if (object instanceof EAttribute) {
				DoradoAttributeMeta attributeMeta = this.getConfig().getMetaOfAttribute((EAttribute) object);
				if (attributeMeta != null) {
					Object type = attributeMeta.getType();
					// Because the first test already handles a null type, a non-null type that is
					// not boolean goes to GenericValue here and a null type goes to TextValue.
					if (type != null && (type.equals("boolean") || type.equals("java.lang.Boolean"))) {
						image = "full/obj16/BooleanValue";
					} else if (type instanceof Object) {
						image = "full/obj16/GenericValue";
					} else {
						image = "full/obj16/TextValue";
					}
				}
			} else if (object instanceof Property) {
				Property property = (Property) object;
				if (property.getType() != null
						&& (property.getType().equals("boolean") || property.getType().equals("java.lang.Boolean"))) {
					image = "full/obj16/BooleanValue";
				} else if (ArrayUtils.contains(integralNames, property.getName())) {
					image = "full/obj16/IntegralValue.gif";
				} else if (property.getEnumValues() != null || property.getReference() != null) {
					image = "full/obj16/RealValue";
				} else if (property.getType() instanceof Object) {
					image = "full/obj16/GenericValue";
				} else {
					image = "full/obj16/TextValue";
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		// The key is resolved through the EMF edit plugin, and the result is converted to an SWT
		// image by the shared image registry.
		return this.getImageFromElement(EMFEditPlugin.INSTANCE.getImage(image));
	}

	/**
	 * No special font, and no editing support from this provider; editing is supplied by the tab's
	 * own editing support.
	 */
	public Font getFont(int Style) {
		return null;
	}

	public EditingSupport getPropertyValueEditingSupport() {
		return null;
	}

	public EditingSupport getPropertyNameEditingSupport() {
		return null;
	}

	public DoradoRulesConfig getConfig() {
		return ICTX.getRuleConfig();
	}
}
