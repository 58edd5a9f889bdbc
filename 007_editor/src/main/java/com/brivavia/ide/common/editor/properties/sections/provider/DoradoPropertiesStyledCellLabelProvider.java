/*
 * Base for styled property labels: text, background, foreground and font come from a wrapped
 * DoradoPropertiesColumnLabelProvider, and getStyledText strikes out deprecated entries. A
 * Property reports deprecation itself, while for an EAttribute the flag is read from the
 * attribute's metadata in the wrapped provider's rules configuration.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider;

import org.eclipse.emf.ecore.EAttribute;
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
public abstract class DoradoPropertiesStyledCellLabelProvider extends
		StyledCellLabelProvider implements
		IDoradoPropertiesStyledLabelProvider {

	/** 属性提供接口 */
	protected DoradoPropertiesColumnLabelProvider doradoPropertiesColumnLabelProvider;

	/** 已弃用样式 */
	protected StyledString.Styler deprecatedStyler;

	/**
	 * 构造方法.
	 * 
	 * @param doradoPropertyColumnLabelProvider
	 *            属性提供接口
	 */
	public DoradoPropertiesStyledCellLabelProvider(
			DoradoPropertiesColumnLabelProvider doradoPropertyColumnLabelProvider) {
		this.doradoPropertiesColumnLabelProvider = doradoPropertyColumnLabelProvider;
		// A single strikeout styler is created here and shared by all deprecated rows.
		deprecatedStyler = new StyledString.Styler() {
			public void applyStyles(TextStyle textStyle) {
				textStyle.strikeout = true;
			}
		};
	}
	
	/*
	 * 已弃用的属性以删除线样式显示
	 */
	public StyledString getStyledText(Object element) {
		StyledString styledString = null;
		String text = getText(element);
		boolean deprecated = false;
		if (element instanceof Property) {
			Property attribute = (Property) element;
			deprecated = attribute.isDeprecated();
		} else if (element instanceof EAttribute) {
			// An EAttribute with no metadata entry counts as not deprecated; elements of any other
			// type are never struck out.
			DoradoAttributeMeta attributeMeta = doradoPropertiesColumnLabelProvider.getConfig().getMetaOfAttribute((EAttribute) element);
			if (attributeMeta != null) {
				deprecated = attributeMeta.isDeprecated();
			}
		}
		
		// For example, a Property whose isDeprecated() is true gets its text with strikeout; the
		// text itself is unchanged.
		if (deprecated) {
			styledString = new StyledString(text, deprecatedStyler);
		} else {
			styledString = new StyledString(text, null);
		}
		return styledString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		// Delegating keeps the plain text and the styled text identical apart from style.
		return doradoPropertiesColumnLabelProvider.getText(element);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.OwnerDrawLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	public void update(ViewerCell cell) {
		super.update(cell);
	}

	public Color getBackground(Object element) {
		return doradoPropertiesColumnLabelProvider.getBackground(element);
	}

	public Font getFont(Object element) {
		return doradoPropertiesColumnLabelProvider.getFont(element);
	}

	public Color getForeground(Object element) {
		return doradoPropertiesColumnLabelProvider.getForeground(element);
	}
}
