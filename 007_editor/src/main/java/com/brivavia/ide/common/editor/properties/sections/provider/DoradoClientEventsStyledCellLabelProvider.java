/*
 * Base for styled client-event labels: the plain text, background, foreground and font all come
 * from a wrapped DoradoClientEventsColumnLabelProvider, and getStyledText adds a strikeout style
 * when a ClientEvent is marked deprecated. The class is abstract, so a concrete subclass is needed
 * to use it.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.properties.sections.provider.DoradoClientEventsColumnLabelProvider;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.TextStyle;

/**
 * 样式文本标签内容提供类.
 * 
 * 
 */
public abstract class DoradoClientEventsStyledCellLabelProvider extends
		StyledCellLabelProvider implements
		IDoradoClientEventStyledLabelProvider {

	/** 属性提供接口 */
	protected DoradoClientEventsColumnLabelProvider doradoClientEventsColumnLabelProvider;

	/** 已弃用样式 */
	protected StyledString.Styler deprecatedStyler;

	/**
	 * 构造方法.
	 * 
	 * @param doradoClientEventsColumnLabelProvider
	 *            属性提供接口
	 */
	public DoradoClientEventsStyledCellLabelProvider(
			DoradoClientEventsColumnLabelProvider doradoClientEventsColumnLabelProvider) {
		this.doradoClientEventsColumnLabelProvider = doradoClientEventsColumnLabelProvider;
		// One strikeout styler is built per instance and reused for every deprecated row.
		deprecatedStyler = new StyledString.Styler() {
			public void applyStyles(TextStyle textStyle) {
				textStyle.strikeout = true;
			}
		};
	}
	
	/*
	 * 已弃用的事件以删除线样式显示
	 */
	public StyledString getStyledText(Object element) {
		StyledString styledString = null;
		String text = getText(element);
		boolean deprecated = false;
		// Only ClientEvent elements can be deprecated; any other element is drawn with the plain
		// style.
		if (element instanceof ClientEvent) {
			ClientEvent attribute = (ClientEvent) element;
			deprecated = attribute.isDeprecated();
		}
		
		if (deprecated) {
			styledString = new StyledString(text, deprecatedStyler);
		} else {
			// A null styler gives unstyled text, for example for an event whose isDeprecated() is
			// false.
			styledString = new StyledString(text, null);
		}
		return styledString;
	}

	/*
	 * 文本由事件列标签提供器提供
	 */
	public String getText(Object element) {
		// Text for both the plain and the styled form comes from the wrapped column provider, so
		// the two stay in step.
		return doradoClientEventsColumnLabelProvider.getText(element);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.OwnerDrawLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	public void update(ViewerCell cell) {
		super.update(cell);
	}

	public Color getBackground(Object element) {
		return doradoClientEventsColumnLabelProvider.getBackground(element);
	}

	public Font getFont(Object element) {
		return doradoClientEventsColumnLabelProvider.getFont(element);
	}

	public Color getForeground(Object element) {
		return doradoClientEventsColumnLabelProvider.getForeground(element);
	}
}
