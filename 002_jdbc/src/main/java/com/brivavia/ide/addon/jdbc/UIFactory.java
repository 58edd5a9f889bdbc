/*
 * SWT and JFace helpers for the editors. They build grid layouts with no spacing, fill-both grid
 * data and bare or bordered composites. They can also select a tree node or combo entry by its
 * text, build an enum cell editor with autocomplete, and supply the base data type names.
 */
package com.brivavia.ide.addon.jdbc;

import com.brivavia.ide.addon.jdbc._tmp.IJdbcElement;
import com.brivavia.ide.common.editor.properties.edit.celleditor.ListComboxCellEditor;
import com.brivavia.ide.common.editor.properties.edit.celleditor.widget.TextLabelCCombo;
import com.brivavia.ide.common.editor.properties.edit.fieldassist.DoradoAutoCompleteField;
import com.brivavia.ide.common.editor.properties.edit.fieldassist.DoradoTextContentAdapter;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

public final class UIFactory {

	/**
	 * Spacing and margins are all zero, so nested composites sit flush against each other.
	 */
	public static GridLayout createGridLayout() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		return gridLayout;
	}

	public static GridLayout createGridLayout(int numColumns) {
		GridLayout gridLayout = createGridLayout();
		gridLayout.numColumns = numColumns;
		return gridLayout;
	}

	/**
	 * Fills and takes up extra space in both directions, so the control grows with its parent.
	 */
	public static GridData createGridData_Fill() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		return gridData;
	}

	public static Composite createComposite_NULL(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		return container;
	}

	public static Composite createComposite_Border(Composite parent) {
		Composite container = new Composite(parent, SWT.BORDER);
		return container;
	}

	/**
	 * A null or empty name does nothing. Top-level items are searched in order, and the search
	 * stops at the first one whose subtree holds a match.
	 */
	public static void traverse(final TreeViewer treeViewer, String name) {
		if (name != null && name.length() > 0) {
			TreeItem[] items = treeViewer.getTree().getItems();
			for (TreeItem item : items) {
				if (traverse(treeViewer, item, name)) {
					break;
				}
			}
		}
	}

	/**
	 * The item's name comes from the EObject's "name", else from IJdbcElement.getName, else from
	 * the item's label. A match selects the item's data and returns true. Otherwise the child
	 * items are searched depth-first, and the first hit ends the search.
	 */
	private static boolean traverse(TreeViewer treeViewer, TreeItem item, String itemName) {
		Object data = item.getData();
		String name = null;
		if (data instanceof EObject) {
			name = ModelFactory.getValue((EObject) data, "name");
		} else if (data instanceof IJdbcElement) {
			name = ((IJdbcElement) data).getName();
		} else {
			name = item.getText();
		}
		if (itemName != null) {
			if (itemName.equals(name)) {
				treeViewer.setSelection(new StructuredSelection(new Object[] { data }));
				return true;
			}
			TreeItem tempItem = item.getParentItem();
			while (tempItem != null) {
				tempItem = tempItem.getParentItem();
			}

			TreeItem[] items = item.getItems();
			for (int i = 0; i < items.length; i++) {
				if (traverse(treeViewer, items[i], itemName)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	
	/**
	 * Matches exactly and with case. The first equal entry is selected. When it returns false, the
	 * combo's selection is unchanged.
	 */
	public static boolean setSelect(Combo combo, String item) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			String name = combo.getItems()[i];
			if (name.equals(item)) {
				combo.select(i);
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * The control must be a TextLabelCCombo. Its text field gets autocomplete over the same values
	 * the list offers.
	 */
	public static CellEditor createEnumCellEditor( Composite parent,String[] emuValues){
		CellEditor cellEditor=new ListComboxCellEditor(parent,emuValues);
		TextLabelCCombo textLabelCCombo = (TextLabelCCombo) cellEditor.getControl();
		Text text = textLabelCCombo.getTextControl();
		new DoradoAutoCompleteField(
				text,
				new DoradoTextContentAdapter(), emuValues);
		
		// Enter commits the value
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Calling focusLost applies the typed text right away, instead of waiting for the
				// field to lose focus.
				if (e.keyCode == SWT.CR) {
					((ListComboxCellEditor) cellEditor).focusLost();
				}
			}
		});
		 
		return cellEditor;
	}
	
	/**
	 * Names in the order they are offered: wrapper types and String, then date and time types,
	 * then primitives.
	 */
	private static final String[] BaseDataTypes = new String[] {
			// wrapper types and String
			"Boolean",
			"Character",
			"Byte",
			"Short",
			"Integer",
			"Long",
			"Float",
			"Double",
			"String",
			"BigDecimal",
			// date and time types
			"Date",
			"Time",
			"DateTime",
			"Calendar",
			// primitive types
			"boolean",
			"char",
			"byte",
			"short",
			"int",
			"long",
			"float",
			"double" };

	/**
	 * Returns the shared array itself, not a copy, so changing it changes the list for every later
	 * caller.
	 */
	public static String[] getBaseDataTypes() {
		return BaseDataTypes;
	}
}
