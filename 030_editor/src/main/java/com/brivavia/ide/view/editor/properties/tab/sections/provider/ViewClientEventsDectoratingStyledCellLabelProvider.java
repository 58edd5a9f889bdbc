/*
 * Decorating styled label provider for client events in the view editor. It forwards the wrapped
 * styled provider, the label decorator and the decoration context to
 * DoradoClientEventsDectoratingStyledCellLabelProvider and adds no behaviour of its own.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.ide.common.editor.properties.sections.provider.DoradoClientEventsDectoratingStyledCellLabelProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.IDoradoClientEventStyledLabelProvider;

import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;

public class ViewClientEventsDectoratingStyledCellLabelProvider extends DoradoClientEventsDectoratingStyledCellLabelProvider {

	public ViewClientEventsDectoratingStyledCellLabelProvider(IDoradoClientEventStyledLabelProvider styleLabelProvider, ILabelDecorator decorator, IDecorationContext decorationContext) {
		super(styleLabelProvider, decorator, decorationContext);
	}

}
