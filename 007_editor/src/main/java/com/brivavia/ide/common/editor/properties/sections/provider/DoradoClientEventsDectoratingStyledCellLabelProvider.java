/*
 * Wraps an IDoradoClientEventStyledLabelProvider in the JFace decorating styled label provider, so
 * text, image and cell updates go through the decorator as usual. Background, font and foreground
 * are taken straight from the wrapped provider, kept in a field of its own, rather than from the
 * parent class.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * 带装饰器样式文本标签内容提供类.
 * 
 * @see org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider
 * 
 */
public class DoradoClientEventsDectoratingStyledCellLabelProvider extends
		DecoratingStyledCellLabelProvider {

	/** 样式文本标签内容提供接口 */
	private IDoradoClientEventStyledLabelProvider styledLabelProvider;

	/**
	 * 构造方法.
	 * 
	 * @param styledLabelProvider
	 *            样式文本标签内容提供接口
	 * @param decorator
	 *            样式文本标签装饰器
	 * @param decorationContext
	 *            装饰器文本内容
	 */
	public DoradoClientEventsDectoratingStyledCellLabelProvider(
			IDoradoClientEventStyledLabelProvider styledLabelProvider,
			ILabelDecorator decorator, IDecorationContext decorationContext) {
		super(styledLabelProvider, decorator, decorationContext);
		// The extra reference is needed because the color and font getters below call the wrapped
		// provider directly.
		this.styledLabelProvider = styledLabelProvider;
	}

	/*
	 * @see
	 * org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider
	 * #getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		// Only forwards to the parent, so the decorator still applies to the image and styled
		// text.
		return super.getImage(element);
	}

	/*
	 * @see
	 * org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider
	 * #getStyledText(java.lang.Object)
	 */
	public StyledString getStyledText(Object element) {
		return super.getStyledText(element);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.OwnerDrawLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	public void update(ViewerCell cell) {
		super.update(cell);
	}

	/*
	 * 背景色由样式文本标签内容提供接口提供
	 */
	public Color getBackground(Object element) {
		return styledLabelProvider.getBackground(element);
	}

	/*
	 * 字体由样式文本标签内容提供接口提供
	 */
	public Font getFont(Object element) {
		return styledLabelProvider.getFont(element);
	}

	/*
	 * 前景色由样式文本标签内容提供接口提供
	 */
	public Color getForeground(Object element) {
		return styledLabelProvider.getForeground(element);
	}
}
