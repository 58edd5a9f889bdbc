/*
 * Styled cell label provider that wraps a DoradoPropertiesColumnLabelProvider. In the property
 * section it wraps the classic name-column provider and is itself wrapped by the decorating
 * provider. update and getStyledText defer to the superclass.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.provider.DoradoPropertiesStyledCellLabelProvider;
import com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class ViewPropertiesStyledCellLabelProvider extends DoradoPropertiesStyledCellLabelProvider {

	public ViewPropertiesStyledCellLabelProvider(DoradoPropertiesColumnLabelProvider doradoPropertyColumnLabelProvider) {
		super(doradoPropertyColumnLabelProvider);
	}

	/**
	 * Fetches the image straight from the wrapped column provider held in the inherited field.
	 */
	public Image getImage(Object obj) {
		return doradoPropertiesColumnLabelProvider.getImage(obj);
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
