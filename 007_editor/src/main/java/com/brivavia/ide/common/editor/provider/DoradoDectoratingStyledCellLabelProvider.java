/*
 * Wraps a styled label provider with a label decorator so that viewer cells show decorated text
 * and images. Every call goes straight to JFace's DecoratingStyledCellLabelProvider, which asks
 * the wrapped provider for the base label and then lets the decorator adjust it in the given
 * decoration context. Any IStyledLabelProvider can be wrapped, including
 * IDoradoStyledCellLabelProvider implementations.
 */
package com.brivavia.ide.common.editor.provider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

/**
 * 该类做用：提供包装装饰
 *  
 * */
@SuppressWarnings({ "restriction"})
public class DoradoDectoratingStyledCellLabelProvider extends DecoratingStyledCellLabelProvider {

	// Forwards the label provider, decorator and decoration context to the three-argument
	// constructor.
	public DoradoDectoratingStyledCellLabelProvider(IAdaptable adapter,DelegatingStyledCellLabelProvider.IStyledLabelProvider labelProvider, ILabelDecorator decorator,
			IDecorationContext decorationContext) {
		this(labelProvider,decorator,decorationContext);
	}

	public DoradoDectoratingStyledCellLabelProvider(
			DelegatingStyledCellLabelProvider.IStyledLabelProvider labelProvider, ILabelDecorator decorator,
			IDecorationContext decorationContext) {
		// The superclass keeps the label provider and decorator and applies the decoration context
		// when it decorates.
		super(labelProvider, decorator, decorationContext);
	}
	
	
	/**
	 * override父类的public
	 * @see org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		return super.getImage(element);
	}
	/**
	 * override父类public
	 * @see org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider#getStyledText(java.lang.Object)
	 */
	public StyledString getStyledText(Object element) {
		return super.getStyledText(element);
	}
	/**
	 * override父类public
	 * @see org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	public void update(ViewerCell cell) {
		// The superclass fills the cell's text, style ranges and image from the decorated styled
		// label.
		super.update(cell);
	}
}
