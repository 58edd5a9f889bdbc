/*
 * Feeds the model properties tab. It lists every property of the current selection from the rules
 * configuration and supplies a content provider for them. It also supplies the classic name and
 * value column label providers and a ModelPropertyEditingSupport bound to the section's tree
 * viewer. The constructor fixes the style to "classic", which the label-provider getters test; any
 * other style yields null providers. Property names are not editable, because no name editing
 * support is returned.
 */
package com.brivavia.ide.model.editor.properties.tab.sections;

import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.common.editor.properties.sections.PropertiesPropertySection;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.filter.DoradoPropertyPageTreeViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertyContentProvider;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider;
import com.brivavia.ide.model.editor.properties.edit.support.ModelPropertyEditingSupport;
import com.brivavia.ide.model.editor.properties.tab.sections.provider.ModelPropertiesClassicNameColumnLabelProvider;
import com.brivavia.ide.model.editor.properties.tab.sections.provider.ModelPropertiesClassicValueColumnLabelProvider;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class ModelPropertiesPropertySection extends PropertiesPropertySection {

	public ModelPropertiesPropertySection() {
		style = "classic";
	}

	/**
	 * A failure while collecting properties is printed, and the shared immutable empty list is
	 * returned instead of the exception being propagated.
	 */
	public List getElements() {
		try {
			List properties = DoradoECoreUtils.getAllProperties(getSelection(), getConfig());
			return properties;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Collections.EMPTY_LIST;
	}

	public ITreeContentProvider getPropertyContentProvider() {
		return new PropertyContentProvider(getSelection(), getConfig());
	}

	@Override
	public DoradoPropertiesColumnLabelProvider getPropertyNameColumnLabelprovider() {
		if (style.equals("classic"))
			return new ModelPropertiesClassicNameColumnLabelProvider(this, getSelection(), getConfig());
		return null;
	}

	@Override
	public CellLabelProvider getPropertyValueColumnLabelProvider() {
		if (style.equals("classic"))
			return new ModelPropertiesClassicValueColumnLabelProvider(this, getSelection(), getConfig());
		return null;
	}

	/**
	 * A new editing support is built on each call, with the part as its adapter, so it uses the
	 * current selection and treeViewer.
	 */
	@Override
	public DoradoPropertyValueEditingSupport getPropertyValueEditingSupport() {
		return new ModelPropertyEditingSupport(getPart(), getSelection(), treeViewer);
	}

	public EditingSupport getPropertyNameEditingSupport() {
		return null;
	}

	/**
	 * The filter is built once and cached in viewerFilter, and later calls return that cached
	 * instance.
	 */
	public AbstractDoradoViewerFilter getFilter() {
		if (viewerFilter == null)
			return viewerFilter = new DoradoPropertyPageTreeViewerFilter(this);
		return viewerFilter;
	}
}
