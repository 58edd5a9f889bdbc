/*
 * Supplies the view editor's property page section. It builds the list of properties for the
 * current selection, keeping only those the section's client type supports. It also gives the tree
 * viewer its content provider, label providers for the name and value columns, editing support for
 * both columns and a cached filter. Each provider and editing support is built new on every call
 * from the current selection and config, so each one sees whatever selection holds at that moment.
 */
package com.brivavia.ide.view.editor.properties.tab.sections;

import com.brivavia.dorado.common.ClientType;
import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.common.editor.properties.sections.PropertiesPropertySection;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.filter.DoradoPropertyPageTreeViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertyContentProvider;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.view.editor.properties.layout.LayoutNameEditingSupport;
import com.brivavia.ide.view.editor.properties.layout.EntityTextEditingSupport;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewPropertiesClassicNameColumnLabelProvider;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewPropertiesClassicValueColumnLabelProvider;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewPropertiesDectoratingStyledCellLabelProvider;
import com.brivavia.ide.view.editor.properties.tab.sections.provider.ViewPropertiesStyledCellLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class ViewPropertiesPropertySection extends PropertiesPropertySection{

	public ViewPropertiesPropertySection() {
		super();
	}

	/**
	 * Returns an empty list when nothing is selected. If reading or filtering the properties
	 * throws IllegalArgumentException or SecurityException, the trace is printed and the empty
	 * list is still returned, because the assignment runs only after both calls succeed.
	 */
	public List getElements() {
		List list = new ArrayList();
		try {
			if (getSelection() != null) {
				list = getClientTypeElmenets(DoradoECoreUtils.getAllProperties(getSelection(), getConfig()));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Keeps Property elements and EAttribute elements whose declared client types the inherited
	 * clientType supports, in input order. An EAttribute with no attribute meta in the config is
	 * dropped, and so is an element of any other type.
	 */
	public List getClientTypeElmenets(List properties){
		List list=new ArrayList();
		for (int i = 0; i < properties.size(); i++) {
			Object element=properties.get(i);
			if (element instanceof Property) {
				if (ClientType.supports(((Property) element).getClientTypes(), clientType)) {
					list.add(element);
				}
			}else if (element instanceof EAttribute) {
				DoradoAttributeMeta attributeMeta = getConfig().getMetaOfAttribute((EAttribute) element);
					if (attributeMeta != null) {
						if (ClientType.supports(attributeMeta.getProp().getClientTypes(), clientType)) {
							list.add(element);
						}
					}
				}
		}
		return list;
	}

	@Override
	public ITreeContentProvider getPropertyContentProvider() {
		return new PropertyContentProvider(getSelection(),getConfig());
	}
	
	@Override
	public IBaseLabelProvider getPropertyNameColumnLabelprovider(){
		// The classic name provider is wrapped first in a styled provider and then in a decorating
		// one, with no decorator and no decoration context.
		return new ViewPropertiesDectoratingStyledCellLabelProvider(
				new ViewPropertiesStyledCellLabelProvider(
						new ViewPropertiesClassicNameColumnLabelProvider(this,getSelection(),getConfig())
						)
				, null, null);
	}
	
	@Override
	public IBaseLabelProvider getPropertyValueColumnLabelProvider(){
		return new ViewPropertiesClassicValueColumnLabelProvider(this, getSelection(), getConfig());
	}
	
	@Override
	public DoradoPropertyValueEditingSupport getPropertyValueEditingSupport() {
		return new EntityTextEditingSupport(getPart(), getSelection(),treeViewer);
	}
	
	@Override
	public EditingSupport getPropertyNameEditingSupport() {
		return new LayoutNameEditingSupport(getPart(), getSelection(),treeViewer);
	}
	
	/**
	 * Created on the first call and stored in the inherited viewerFilter field, so later calls
	 * return the same filter instance.
	 */
	public AbstractDoradoViewerFilter getFilter() {
		if (viewerFilter == null) {
			viewerFilter = new DoradoPropertyPageTreeViewerFilter(this);
		}
		return viewerFilter;
	}
}
