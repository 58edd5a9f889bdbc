/*
 * Styled cell label provider for client events that wraps a DoradoClientEventsColumnLabelProvider
 * given at construction. update and getStyledText defer to the superclass.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.provider.DoradoClientEventsStyledCellLabelProvider;
import com.brivavia.ide.core.properties.sections.provider.DoradoClientEventsColumnLabelProvider;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class ViewClientEventsStyledCellLabelProvider extends DoradoClientEventsStyledCellLabelProvider {

	public ViewClientEventsStyledCellLabelProvider(DoradoClientEventsColumnLabelProvider doradoClientEventsColumnLabelProvider) {
		super(doradoClientEventsColumnLabelProvider);
	}

	/**
	 * Asks the wrapped column provider, held in the inherited field the constructor sets, for the
	 * image directly rather than going through the superclass.
	 */
	public Image getImage(Object obj) {
		return doradoClientEventsColumnLabelProvider.getImage(obj);
	}

	public void update(ViewerCell cell) {
		super.update(cell);
	}

	public StyledString getStyledText(Object element) {
		return super.getStyledText(element);
	}

}
