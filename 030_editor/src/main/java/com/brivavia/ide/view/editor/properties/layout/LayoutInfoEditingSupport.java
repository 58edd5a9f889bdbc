/*
 * Edits one layout-info row (a LayoutStyle) of the selected EObject and stores the combined result
 * in one attribute through an EMF SetCommand. canEdit disposes any earlier editor and then chooses
 * a list combo for non-empty enum values, a boolean combo for type "boolean", or a text editor.
 * getCellEditor returns that editor. setValue turns combo indexes back into strings and updates
 * the row. It then sets the attribute to the string LayoutUtil.setLayoutInfo builds, or to null
 * when that string is empty.
 */
package com.brivavia.ide.view.editor.properties.layout;

import com.brivavia.ide.common.editor.properties.edit.celleditor.BooleanComboxCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.ListComboxCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextCellEditor;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.common.editor.util.LayoutStyle;
import com.brivavia.ide.common.editor.util.LayoutUtil;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;

public final class LayoutInfoEditingSupport extends
		DoradoPropertyValueEditingSupport {

	// 当前选中的eObject对象
	private EObject eObject;
	// 当前选中的属性
	private EAttribute feature;
	// 用于获取EditingDomain
	private IAdaptable adaptable;
	// 视图
	private TreeViewer treeViewer;
	// 单元格编辑器
	protected CellEditor cellEditor;
	// 选项空白默认值
	private String[] blankOption = new String[] { "" };

	/**
	 * 构造函数 
	 */
	public LayoutInfoEditingSupport(IAdaptable adaptable, ISelection selection,
			EObject eObject, TreeViewer treeViewer, EAttribute feature) {
		super(adaptable, selection, treeViewer);
		// 初始化
		this.eObject = eObject;
		this.feature = feature;
		this.treeViewer = treeViewer;
		this.adaptable = adaptable;
	}

	/**
	 * Has an empty body, so calling it does nothing.
	 */
	public final void setControlDecorationInfo(Object element) {
	}

	@Override
	protected final boolean canEdit(Object element) {
		// The earlier editor is disposed before a new one is built, so the support holds at most
		// one editor at a time.
		if (cellEditor != null) {
			cellEditor.dispose();
			cellEditor = null;
		}
		LayoutStyle propertyStyle = (LayoutStyle) element;
		// 获取属性类型
		String styleType = propertyStyle.getType();
		// 获取默认值
		String defaultValue = (String) propertyStyle.getDefaultValue();
		// 枚举类型
		if (propertyStyle.getEnumValues() != null) {
			// 获取枚举类型值
			String[] enumValues = propertyStyle.getEnumValues();
			// An empty enum array builds no combo, and the row then falls through to the text
			// editor below.
			if (enumValues.length > 0) {
				String[] list = new String[enumValues.length + 1];
				System.arraycopy(blankOption, 0, list, 0, 1);
				System.arraycopy(enumValues, 0, list, 1, enumValues.length);
				cellEditor = new ListComboxCellEditor(treeViewer.getTree(), list);
			}
		} else {
			// The boolean combo is only considered when the row has no enum values, so enum values
			// take precedence.
			if (styleType != null && styleType.equals("boolean")) {
				cellEditor = new BooleanComboxCellEditor(treeViewer.getTree(),
						defaultValue);
			}
		}

		// This is the fallback for plain rows and for rows with an empty enum array.
		if (cellEditor == null) {
			cellEditor = new TextCellEditor(this, treeViewer.getTree(),
					propertyStyle.getName(), 0, eObject, element);
		}
		return true;
	}

	@Override
	protected final CellEditor getCellEditor(Object element) {
		return cellEditor;
	}

	@Override
	protected final Object getValue(Object element) {
		// Returns the stored string, or "" for null. No index mapping is done here.
		return ((LayoutStyle) element).getValue() == null ? ""
				: ((LayoutStyle) element).getValue();
	}

	@Override
	protected final void setValue(Object element, Object value) {
		String orginalValue = ((LayoutStyle) element).getValue() == null ? ""
				: ((LayoutStyle) element).getValue();
		if (((LayoutStyle) element).getEnumValues() != null) {
			String[] enumValues = ((LayoutStyle) element).getEnumValues();
			if (enumValues.length > 0) {
				String[] list = new String[enumValues.length + 1];
				System.arraycopy(blankOption, 0, list, 0, 1);
				System.arraycopy(enumValues, 0, list, 1, enumValues.length);
				// With enum {"a","b"}, index 2 gives "b", index 0 gives "", and a negative index
				// takes the combo's typed text.
				int index = ((Integer) value).intValue();
				if (index < 0) {
					value = ((ListComboxCellEditor) cellEditor).getText();
				} else {
					value = list[index];
				}
			}
		}
		// 设置type为boolean时，下拉框的值
		String type = ((LayoutStyle) element).getType();
		// The instanceof test lets a String value through unchanged. An Integer maps 1 to "true",
		// 2 to "false", 0 to "", and a negative index to the combo's text.
		if (type != null && type.equals("boolean") && value instanceof Integer) {
			int index = ((Integer) value).intValue();
			if (index < 0) {
				value = ((BooleanComboxCellEditor) cellEditor).getText();
			} else if (index == 1) {
				value = "true";
			} else if (index == 2) {
				value = "false";
			} else if (index == 0) {
				value = "";
			}
		}
		// An unchanged value returns early, so no command is created.
		if (orginalValue.equals(value)) {
			return;
		}
		((LayoutStyle) element).setValue((String) value);

		// If this string is null or empty, the feature is set to null. Otherwise the command value
		// comes from a second setLayoutInfo call with the same arguments.
		String layoutInfo = LayoutUtil.setLayoutInfo(eObject,
				(LayoutStyle) element, value);
		EditingDomain editingDomain = (EditingDomain) adaptable
				.getAdapter(EditingDomain.class);
		SetCommand setCommand = null;

		if (!"".equals(layoutInfo) && layoutInfo != null) {
			setCommand = (SetCommand) SetCommand
					.create(editingDomain, eObject, feature, LayoutUtil
							.setLayoutInfo(eObject, (LayoutStyle) element,
									value));
		} else {
			setCommand = (SetCommand) SetCommand.create(editingDomain, eObject,
					feature, null);
		}
		if(setCommand !=null){
			editingDomain.getCommandStack().execute(setCommand);	
		}
		((IDoradoTabbedPropertySheetPageContributor) adaptable)
				.setNeedPropertySheetPageRefresh(false);
		// Only this row is refreshed, after the page refresh flag has been cleared.
		getViewer().update(element, null);

	}

	/**
	 * Public wrappers around the protected setValue and getValue.
	 */
	public final void setElementValue(Object element, Object value) {
		setValue(element, value);
	}

	public final Object getElementValue(Object element) {
		return getValue(element);
	}
}
