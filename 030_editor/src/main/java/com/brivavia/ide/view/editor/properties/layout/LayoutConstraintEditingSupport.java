/*
 * Edits one layout-constraint row (a LayoutStyle) of the selected EObject and writes the result
 * back into a single attribute through an EMF SetCommand. canEdit builds the row's editor and
 * stores it in cellEditor, which getCellEditor then returns, so canEdit must run first. Rows with
 * enum values use a combo, and all other rows use a text editor. For combo rows, getValue turns
 * the stored string into an index into a list whose slot 0 is a blank option, and setValue turns
 * the index back into a string.
 */
package com.brivavia.ide.view.editor.properties.layout;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.properties.edit.celleditor.ListComboxCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextCellEditor;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.common.editor.util.LayoutConstraintUtil;
import com.brivavia.ide.common.editor.util.LayoutStyle;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;

public final class LayoutConstraintEditingSupport extends
		DoradoPropertyValueEditingSupport {

	// 当前选中的eObject对象
	private EObject eObject;
	// 用于获取EditingDomain
	private IAdaptable adaptable;
	// 视图
	private TreeViewer treeViewer;
	// 当前选中的属性
	private EAttribute feature;
	// 当前规则
	private Rule rule;
	// 单元格编辑器
	protected CellEditor cellEditor;
	// 选项空白默认值
	private String[] blankOption = new String[] { "" };

	/**
	 * 构造函数
	 */
	public LayoutConstraintEditingSupport(Object element, IAdaptable adaptable,
			EObject eObject, TreeViewer treeViewer, EAttribute feature,
			ISelection selection, Rule rule) {
		super(adaptable, selection, treeViewer);
		this.eObject = eObject;
		this.treeViewer = treeViewer;
		this.adaptable = adaptable;
		this.feature = feature;
		this.rule = rule;
	}

	@Override
	protected final boolean canEdit(Object element) {
		// Every element handled here must be a LayoutStyle; any other type fails this cast.
		LayoutStyle propertyStyle = (LayoutStyle) element;
		// 枚举类型
		if (propertyStyle.getEnumValues() != null) {
			// 枚举类型值
			String[] enumValues = propertyStyle.getEnumValues();
			String[] list = null;
			if (enumValues != null) {
				// The blank option is put in front, so enum {"left","right"} becomes {"", "left",
				// "right"} and choosing index 0 gives the empty string.
				list = new String[enumValues.length + 1];
				System.arraycopy(blankOption, 0, list, 0, 1);
				System.arraycopy(enumValues, 0, list, 1, enumValues.length);
			}
			cellEditor = new ListComboxCellEditor(treeViewer.getTree(), list);
		} else {
			cellEditor = new TextCellEditor(this, treeViewer.getTree(),
					propertyStyle.getName(), 0, eObject, element);
		}
		// Every row is reported as editable.
		return true;
	}

	@Override
	protected final CellEditor getCellEditor(Object element) {
		return cellEditor;
	}

	@Override
	protected final Object getValue(Object element) {
		// A null stored value is treated as "", so it matches the blank option at index 0.
		String value = ((LayoutStyle) element).getValue() == null ? ""
				: ((LayoutStyle) element).getValue();
		if (((LayoutStyle) element).getEnumValues() != null) {
			String[] enumValues = ((LayoutStyle) element).getEnumValues();
			String[] list = new String[enumValues.length + 1];
			System.arraycopy(blankOption, 0, list, 0, 1);
			System.arraycopy(enumValues, 0, list, 1, enumValues.length);
			// With enum {"left","right"}, a stored "right" returns 2. A value missing from the
			// list, such as "center", is returned as the raw string instead of an index.
			int index = -1;
			for (int i = 0; i < list.length; i++) {
				if (value.equals(list[i])) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				return index;
			} else {
				return value;
			}
		} else {
			return value;
		}
	}

	@Override
	protected final void setValue(Object element, Object value) {
		String orginalValue = ((LayoutStyle) element).getValue() == null ? ""
				: ((LayoutStyle) element).getValue();
		if (((LayoutStyle) element).getEnumValues() != null) {
			String[] enumValues = ((LayoutStyle) element).getEnumValues();
			String[] list = new String[enumValues.length + 1];
			System.arraycopy(blankOption, 0, list, 0, 1);
			System.arraycopy(enumValues, 0, list, 1, enumValues.length);
			// For enum rows the value must be an Integer. A negative index is replaced by the
			// combo's current text, and any other index selects the matching list entry.
			int index = ((Integer) value).intValue();
			if (index < 0) {
				value = ((ListComboxCellEditor) cellEditor).getText();
			} else {
				value = list[index];
			}
		}
		// If the value has not changed, the method returns before any command is created, so
		// nothing is executed on the command stack.
		if (orginalValue.equals(value)) {
			return;
		}
		((LayoutStyle) element).setValue((String) value);
		// The adaptable must supply an EditingDomain and must also implement
		// IDoradoTabbedPropertySheetPageContributor, because of the cast below.
		EditingDomain editingDomain = (EditingDomain) adaptable
				.getAdapter(EditingDomain.class);

		// LayoutConstraintUtil builds the whole attribute value from the object, the rule and the
		// row that was just updated.
		SetCommand command = (SetCommand) SetCommand
				.create(editingDomain, eObject, feature,
						LayoutConstraintUtil.setLayoutConstraintInfo(eObject,
								rule, (LayoutStyle) element, value));

		// Running the command through the stack makes the change undoable. The page refresh flag
		// is then cleared, and only this row is refreshed in the viewer.
		editingDomain.getCommandStack().execute(command);
		((IDoradoTabbedPropertySheetPageContributor) adaptable)
				.setNeedPropertySheetPageRefresh(false);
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
