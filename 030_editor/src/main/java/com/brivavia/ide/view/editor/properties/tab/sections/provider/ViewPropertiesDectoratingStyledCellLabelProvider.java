/*
 * Decorating styled label provider for the properties name column. ViewPropertiesPropertySection
 * builds it around a ViewPropertiesStyledCellLabelProvider and passes null for both the decorator
 * and the decoration context. The constructor forwards all three arguments to the superclass and
 * adds nothing else.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.provider.DoradoPropertiesDectoratingStyledCellLabelProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.IDoradoPropertiesStyledLabelProvider;

import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;

public class ViewPropertiesDectoratingStyledCellLabelProvider extends DoradoPropertiesDectoratingStyledCellLabelProvider {

	public ViewPropertiesDectoratingStyledCellLabelProvider(
			IDoradoPropertiesStyledLabelProvider styleLabelProvider,
			ILabelDecorator aDecorator, IDecorationContext decorationContext) {
		super(styleLabelProvider, aDecorator, decorationContext);
	}

}
