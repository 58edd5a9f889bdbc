/*
 * Builds the "Columns" tab of the composite table editor, which lists and edits the
 * CompositeColumn entries under the query's "Wrapper.Columns" path. The superclass constructor
 * calls init, constructToolBar, constructNavigationViewer and constructPropertyProvider in that
 * order. The column tree is bound to that list, with drag and drop routed through the tab's
 * editing domain. The action methods add columns one at a time, from a single picked table column,
 * or from all columns of a table, and then refresh or reselect the tree.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.DBModelPropertiesEditor_LabelProvider;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.DoradoDomainViewerDropAdapter;
import com.brivavia.ide.internal.swt.nebula.NebulaToolbar;
import com.brivavia.ide.internal.swt.nebula.ToolbarItem;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.emf.edit.ui.dnd.ViewerDragAdapter;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class CTabItem_Columns extends CTabItem_Abstract {

	/**
	 * Declared without initializers on purpose: they are assigned during the superclass
	 * constructor, and an initializer would reset them once it returned.
	 */
	ToolbarItem item_add;
	ToolbarItem item_addBatch;
	ToolbarItem item_delete;

	public CTabItem_Columns(CTabFolder parent, int style, InternalContext ictx) {
		super(parent, style, ictx);
	}

	/**
	 * Runs from the superclass constructor before any widgets exist, so it only sets the tab title
	 * and icon.
	 */
	protected void init() {
		this.setText("Columns");
		this.setImage(ImageFactory.getImage("Model_Columns"));
	}

	protected void constructToolBar(Composite container) {
		NebulaToolbar toolBar = new NebulaToolbar(container, SWT.NONE);
		toolBar.setLayout(UIFactory.createGridLayout());
		toolBar.setMode(1);
		GridData toolBarData = new GridData();
		// A fixed height of 29 pixels, while the toolbar stretches across the full width.
		toolBarData.heightHint = 29;
		toolBarData.grabExcessHorizontalSpace = true;
		toolBarData.horizontalAlignment = SWT.FILL;
		toolBar.setLayoutData(toolBarData);

		// 添加添加按钮
		this.item_add = new ToolbarItem(toolBar, SWT.NONE);
		this.item_add.setText("添加Column");
		this.item_add.setImage(ImageFactory.getImage("Action_Add"));

		this.item_addBatch = new ToolbarItem(toolBar, SWT.NONE);
		this.item_addBatch.setText("选择添加Columns");
		this.item_addBatch.setImage(ImageFactory.getImage("Action_AddColumns"));

		// 添加删除按钮
		this.item_delete = new ToolbarItem(toolBar, SWT.NONE);
		this.item_delete.setText("删除Column");
		this.item_delete.setImage(ImageFactory.getImage("Action_Delete"));
	}

	/**
	 * The provider shares the context, so it reads the same rule config and selections as the tab.
	 */
	protected void constructPropertyProvider() {
		this.propertyProvider = new CTabItem_Columns_PropertyProvider(this.ICTX);
	}

	protected void constructNavigationViewer(Composite parent) {
		Tree tree = null;
		GridData gridData = null;
		tree = new Tree(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setLinesVisible(false);
		tree.setHeaderVisible(false);

		gridData = UIFactory.createGridData_Fill();
		// The 110 pixel width hint only sets the preferred width; the sash weights still decide
		// the final split.
		gridData.widthHint = 110;
		tree.setLayoutData(gridData);
		this.navigationViewer = new TreeViewer(tree);

		// 创建并添加ContentProvider
		IContentProvider contentProvider = new CTabItem_Columns_ContentProvider(this.ICTX);
		this.navigationViewer.setContentProvider(contentProvider);
		CellLabelProvider labelProvider = new DBModelPropertiesEditor_LabelProvider();
		this.navigationViewer.setLabelProvider(labelProvider);

		EObject eQuery = this.ICTX.getEObject();
		// The tree input is the columns value under "Wrapper.Columns"; its children come from
		// CTabItem_Columns_ContentProvider.
		Object eColumns = ModelFactory.getAttributeValue(eQuery, "Wrapper.Columns");
		this.navigationViewer.setInput(eColumns);

		int dndOperations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() };
		this.navigationViewer.addDragSupport(dndOperations, transfers, new ViewerDragAdapter(this.navigationViewer));
		// Drops go through the tab's editing domain, created earlier in the superclass
		// constructor, so moves and copies reach the command stack listener.
		this.navigationViewer.addDropSupport(dndOperations, transfers, new DoradoDomainViewerDropAdapter(this.ICTX
				.getAdapter(), this.editingDomain, this.navigationViewer));
	}

	/**
	 * Copies a table column into a new CompositeColumn. Both name and column take the column's
	 * name, and table takes the source table's name. For column ID of table ORDERS, that gives
	 * name ID, table ORDERS, column ID, plus the jdbcType and remarks. The new entry is then
	 * appended to Wrapper.Columns and selected.
	 */
	public void action_eColumn(EObject eFromTable, EObject eColumn) {
		EObject eQuery = this.ICTX.getEObject();
		DoradoRulesConfig rule = this.ICTX.getRuleConfig();

		String eNewClassName = "CompositeColumn";
		EObject newEObject = ModelFactory.newEObject(rule, eNewClassName);
		String tableName = ModelFactory.getValue(eFromTable, "name");
		String columnName = ModelFactory.getValue(eColumn, "name");
		String jdbcType = ModelFactory.getValue(eColumn, "jdbcType");
		String remarks = ModelFactory.getValue(eColumn, "remarks");
		ModelFactory.setValue(newEObject, rule, "name", columnName);
		ModelFactory.setValue(newEObject, rule, "table", tableName);
		ModelFactory.setValue(newEObject, rule, "column", columnName);
		ModelFactory.setValue(newEObject, rule, "jdbcType", jdbcType);
		ModelFactory.setValue(newEObject, rule, "remarks", remarks);

		EList<EObject> eObjectList = ModelFactory.getListValue(eQuery, "Wrapper.Columns", rule);
		ModelFactory.addToList(eObjectList, newEObject, rule);

		// Refreshes before selecting, so the tree already has an item for the new object.
		this.navigationViewer.refresh();
		this.navigationViewer.setSelection(new StructuredSelection(newEObject), true);
	}

	public void action_add(String eNewClassName) {
		EObject eQuery = this.ICTX.getEObject();
		DoradoRulesConfig rule = this.ICTX.getRuleConfig();

		// Any class name other than CompositeColumn is ignored.
		if ("CompositeColumn".equals(eNewClassName)) {
			EObject newEObject = ModelFactory.createEChildObject_inList(eQuery, "Wrapper.Columns", eNewClassName, rule);
			this.navigationViewer.refresh();
			this.navigationViewer.setSelection(new StructuredSelection(newEObject), true);
		}
	}

	/**
	 * Adds one CompositeColumn per table column, in the table's order, filled the same way as
	 * action_eColumn. An empty table adds nothing. Unlike the single-column actions, the selection
	 * is left unchanged and both viewers are refreshed once after the loop.
	 */
	public void action_addColumns(Table newTable) {
		EList<JdbcColumn> columns = newTable.getColumns();
		EObject eQuery = this.ICTX.getEObject();
		DoradoRulesConfig ruleConfig = this.ICTX.getRuleConfig();
		String tableName = newTable.getName();
		EList eColumns = ModelFactory.getListValue(eQuery, "Wrapper.Columns", ruleConfig);
		EObject eChild;
		for (JdbcColumn c : columns) {
			eChild = ModelFactory.newEObject(ruleConfig, "CompositeColumn");
			ModelFactory.setValue(eChild, ruleConfig, "name", c.getColumnName());
			ModelFactory.setValue(eChild, ruleConfig, "jdbcType", c.getJdbcType());
			ModelFactory.setValue(eChild, ruleConfig, "table", tableName);
			ModelFactory.setValue(eChild, ruleConfig, "column", c.getColumnName());
			ModelFactory.setValue(eChild, ruleConfig, "remarks", c.getRemarks());
			eColumns.add(eChild);
		}
		this.action_refresh();
	}
}
