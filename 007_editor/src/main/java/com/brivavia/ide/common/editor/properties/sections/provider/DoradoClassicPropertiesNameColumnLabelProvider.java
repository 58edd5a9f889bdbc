/*
 * Labels the property name column in the classic layout. When the "booleanpRropertyShowPianoKeys"
 * preference is on, update draws text and icon itself and paints alternate top-level tree rows
 * with a light gray stripe; when it is off, drawing is left to the parent provider. The stripe
 * Color is created on first use, shared by all cells and released in dispose.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;
import com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * 属性名提供器.
 * 
 */
public class DoradoClassicPropertiesNameColumnLabelProvider extends
		DoradoPropertiesColumnLabelProvider {

	/** 属性部件节点 */
	public IDoradoPropertyProvider section;

	/** 斑马纹背景色 */
	private Color stripeColor;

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
	public DoradoClassicPropertiesNameColumnLabelProvider(
			IDoradoPropertyProvider section, ISelection selection,
			DoradoRulesConfig editorRulesConfig) {
		// Runs the two-argument constructor first, so section stays null until this assignment.
		this(selection,editorRulesConfig);
		this.section=section;
	}
	
	/**
	 * 构造方法.
	 * 
	 * @param selection
	 *            选择器
	 * @param editorRulesConfig
	 *            规则配置
	 */
	public DoradoClassicPropertiesNameColumnLabelProvider(ISelection selection,
			DoradoRulesConfig editorRulesConfig) {
		super(selection,editorRulesConfig);
	}

	public void dispose() {
		// The Color holds a native resource, so it is disposed here and cleared so a second
		// dispose does nothing.
		if (stripeColor != null) {
			stripeColor.dispose();
			stripeColor = null;
		}
		super.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	public void update(ViewerCell cell) {
		// The preference is read afresh on every call, so each cell follows its current value.
		boolean booleanpRropertyShowPianoKeys=Activator.getDefault().getPreferenceStore().getBoolean(
				"booleanpRropertyShowPianoKeys");
		if(booleanpRropertyShowPianoKeys){
			Object element = cell.getElement();
			// 修改内容
			cell.setText(getText(element));
			// 修改图标
			Image image = getImage(element);
			cell.setImage(image);
			
			// 修改背景、颜色、字体
			if(section instanceof IDoradoPropertySectionProvider){
				Composite composite=((IDoradoPropertySectionProvider)section).getComposite();
				if(composite instanceof Tree){
					// Scans the tree's top-level items for the cell's item; only odd indices (the
					// 2nd, 4th, ... row) get the stripe, and nested items are not in getItems, so
					// they are never striped.
					for (int i = 0; i < ((Tree) composite).getItems().length; i++) {
						if(i%2!=0&&((Tree)composite).getItems()[i]==cell.getItem()){
							if (stripeColor == null) {
								stripeColor = new Color(null,240,240,240);
							}
							cell.setBackground(stripeColor);
						}
					}
				}
				cell.setForeground(getForeground(element));
				cell.setFont(getFont(element));
			}
		}else{
			super.update(cell);
		}


	}
}
