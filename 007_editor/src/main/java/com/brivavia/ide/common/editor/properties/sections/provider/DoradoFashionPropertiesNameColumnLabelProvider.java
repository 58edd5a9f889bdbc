/*
 * Labels the property name column in the fashion layout. Text comes from the element's own name
 * for EAttribute, Property and property EObjects, with an empty string otherwise. The
 * "booleanPropertyColorStyle" preference colors EAttribute rows crimson and Property rows purple.
 * update is left empty, so it draws nothing into cells.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.core.IDoradoColorConstants;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 属性名提供器.
 * 
 */
public class DoradoFashionPropertiesNameColumnLabelProvider extends
		DoradoPropertiesColumnLabelProvider {

	/** 属性部件节点 */
	public IDoradoPropertySectionProvider section;

	/**
	 * 构造方法.
	 * 
	 * @param section
	 *            属性部件节点
	 * @param selection
	 *            选择器
	 * @param editorRulesConfig
	 *            规则配置
	 */
	public DoradoFashionPropertiesNameColumnLabelProvider(
			IDoradoPropertySectionProvider section, ISelection selection,
			DoradoRulesConfig editorRulesConfig) {
		super(selection,editorRulesConfig);
		this.section = section;
	}

	public String getText(Object element) {
		// Checks run in order: EAttribute, then Property, then any EObject that
		// DoradoECoreUtils.isProperty accepts, whose "name" feature is read; anything else gets
		// "".
		if (element instanceof EAttribute) {
			return ((EAttribute) element).getName();
		} else if (element instanceof Property) {
			return ((Property) element).getName();
		} else if (element instanceof EObject && DoradoECoreUtils.isProperty((EObject) element)) {
			return (String) DoradoECoreUtils.eGet(element,"name");
		} else {
			return "";
		}
	}

	public Color getForeground(Object element) {
		try {
			// With the preference off, or for other element types, the parent's foreground is
			// used; the two caught exceptions are printed and also fall back to it.
			boolean booleanPropertyColorStyle=Activator.getDefault().getPreferenceStore().getBoolean(
					"booleanPropertyColorStyle");
			if(booleanPropertyColorStyle){
				if (element instanceof EAttribute) {
					return IDoradoColorConstants.Crimson;
				}else if (element instanceof Property) {
					return IDoradoColorConstants.Purple;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return super.getForeground(element);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.CellLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	public void update(ViewerCell cell) {
		// 结构树不需要进行处理
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		return super.getImage(element);
	}
	
	/**
	 * 选中树节点
	 * @param treeItem
	 */
	private void selectItem(TreeItem treeItem){
		// A null item is ignored; otherwise the owning tree takes focus before the item is
		// selected.
		if(treeItem!=null){
			treeItem.getParent().setFocus();
			treeItem.getParent().setSelection(treeItem);
		}
	}
}
