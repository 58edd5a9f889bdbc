/*
 * Configures the properties tree for database model objects in the "classic" style. Each getter
 * builds a fresh provider from the section's current selection and config, so the tree's content,
 * filter, column labels and value editing all read the same selection. The value editing support
 * is the DB-model-specific one, which adds table pick lists inside composite tables.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel.properties;

import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.common.editor.properties.sections.PropertiesPropertySection;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.filter.DoradoPropertyPageTreeViewerFilter;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicNameColumnLabelProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicValueColumnLabelProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertyContentProvider;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.List;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.graphics.Image;

public class DBModelPropertiesPropertySection extends PropertiesPropertySection {
	private static final String STYLE_CLASSIC = "classic";

	public DBModelPropertiesPropertySection() {
		super();
		// Set after super() so it overrides whatever style the base constructor chose; both column
		// label getters only build providers when the style is "classic".
		this.style = STYLE_CLASSIC;
	}

	/**
	 * Created lazily and cached, so every call returns the same filter instance bound to this
	 * section.
	 */
	public AbstractDoradoViewerFilter getFilter() {
		if (this.viewerFilter == null) {
			this.viewerFilter = new DoradoPropertyPageTreeViewerFilter(this);
		}
		return this.viewerFilter;
	}

	@Override
	public List<Object> getElements() {
		List<Object> list = DoradoECoreUtils.getAllProperties(this.getSelection(), this.getConfig());
		return list;
	}

	public ITreeContentProvider getPropertyContentProvider() {
		// 属性视图中树内容提供商
		return new PropertyContentProvider(this.getSelection(), this.getConfig());
	}

	@Override
	public PropertiesClassicNameColumnLabelProvider getPropertyNameColumnLabelprovider() {
		if (this.style.equals(STYLE_CLASSIC)) {
			// 标签或图片提供商
			return new PropertiesClassicNameColumnLabelProvider(this, this.getSelection(), this.getConfig());
		} else {
			// Any non-classic style leaves the name column without a label provider.
			return null;
		}
	}

	/**
	 * Returning null leaves property names read-only; only values are editable.
	 */
	public EditingSupport getPropertyNameEditingSupport() {
		return null;
	}

	@Override
	public CellLabelProvider getPropertyValueColumnLabelProvider() {
		if (this.style.equals(STYLE_CLASSIC)) {
			return new PropertiesClassicValueColumnLabelProvider(this, this.getSelection(), this.getConfig()) {

				// Value cells take their image from the section's default image for the element;
				// without a section no image is shown.
				public Image getImage(Object element) {
					if (this.section != null) {
						return this.section.getDefaultImage(element);
					}
					return null;
				}
			};
		} else {
			return null;
		}
	}

	@Override
	public DoradoPropertyValueEditingSupport getPropertyValueEditingSupport() {
		// 编辑支持
		DoradoPropertyValueEditingSupport editingSupport = new DBModelPropertyEditingSupport(this.getPart(), this.getSelection(), this.treeViewer);
		return editingSupport;
	}

}
