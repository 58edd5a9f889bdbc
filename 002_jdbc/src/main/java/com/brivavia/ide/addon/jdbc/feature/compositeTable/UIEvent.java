/*
 * Connects the composite-table editor's widgets to edits of its model. addEvents first creates
 * every listener through initEventListener, then attaches the listeners to the name and
 * persist-table text fields, the add and delete table items, and the add, delete and selection
 * hooks of the Columns, Joins, GroupBys, OrderBys and Conditions tabs. The text listeners write
 * straight into the query EObject held by the shared InternalContext. Adding or removing a table
 * goes through a modal dialog and then UICallback.modelChanged. List edits are handed to the tab's
 * action_add with a type name or to action_remove with a Wrapper path. The selection listeners
 * store the selection in InternalContext under that same path before they notify the tab.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.JdbcWizardDialog;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.common.editor.dialog.DoradoDeleteConfirmDialog;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

class UIEvent {

	/**
	 * The only route to the layout's widgets and to the shared InternalContext.
	 */
	private UICallback callback;

	UIEvent(UICallback callback) {
		this.callback = callback;
	}

	/**
	 * initEventListener must run first, because every listener field is null until it does, and
	 * SWT's addModifyListener rejects a null listener.
	 */
	public void addEvents() {
		initEventListener();

		UILayout uiLayout = callback.getUILayout();
		uiLayout.nameText.addModifyListener(nameModifyListener);
		uiLayout.persistTableText.addModifyListener(persistTableModifyListener);

		uiLayout.item_addTable.setSelectionListener(addTableListener);
		uiLayout.item_deleteTable.setSelectionListener(removeTableListener);

		CTabItem_Columns columns = uiLayout.CTabItem_Columns;
		columns.item_add.setSelectionListener(addColumnListener);
		columns.item_delete.setSelectionListener(removeColumnListener);
		columns.item_addBatch.setSelectionListener(addBatchColumnsListener);
		columns.navigationViewer.addSelectionChangedListener(selectColumnListener);

		CTabItem_Joins joins = uiLayout.CTabItem_Joins;
		joins.item_add.setSelectionListener(addJoinListener);
		joins.item_delete.setSelectionListener(removeJoinListener);
		joins.navigationViewer.addSelectionChangedListener(selectJoinListener);

		CTabItem_GroupBys groupBys = uiLayout.CTabItem_GroupBys;
		groupBys.item_add.setSelectionListener(addGroupByListener);
		groupBys.item_delete.setSelectionListener(removeGroupByListener);
		groupBys.navigationViewer.addSelectionChangedListener(selectGroupByListener);

		CTabItem_OrderBys orderBys = callback.getUILayout().CTabItem_OrderBys;
		orderBys.item_add.setSelectionListener(addOrderByListener);
		orderBys.item_delete.setSelectionListener(removeOrderByListener);
		orderBys.navigationViewer.addSelectionChangedListener(selectOrderByListener);

		CTabItem_Conditions conditions = callback.getUILayout().CTabItem_Conditions;
		conditions.item_addJunction.setSelectionListener(addJunctionConditionListener);
		conditions.item_addBase.setSelectionListener(addBaseConditionListener);
		conditions.item_addBetween.setSelectionListener(addBetweenConditionListener);
		conditions.item_addSQL.setSelectionListener(addSqlConditionListener);
		conditions.item_delete.setSelectionListener(removeConditionListener);
		conditions.navigationViewer.addSelectionChangedListener(selectConditionListener);
	}

	/**
	 * Builds one instance of each listener and keeps it in a field for addEvents to attach.
	 */
	private void initEventListener() {
		this.nameModifyListener = new NameModifyListener();
		this.persistTableModifyListener = new PersistTableModifyListener();
		
		this.addTableListener = new AddTableListener();
		this.removeTableListener = new RemoveTableListener();
		
		this.addColumnListener = new AddColumnListener();
		this.addBatchColumnsListener = new AddBatchColumnsListener();
		this.removeColumnListener = new RemoveColumnListener();
		this.selectColumnListener = new SelectColumnListener();
		
		this.addJoinListener = new AddJoinListener();
		this.removeJoinListener = new RemoveJoinListener();
		this.selectJoinListener = new SelectJoinListener();

		this.addGroupByListener = new AddGroupByListener();
		this.removeGroupByListener = new RemoveGroupByListener();
		this.selectGroupByListener = new SelectGroupByListener();

		this.addOrderByListener = new AddOrderByListener();
		this.removeOrderByListener = new RemoveOrderByListener();
		this.selectOrderByListener = new SelectOrderByListener();

		this.addJunctionConditionListener = new AddJunctionConditionListener();
		this.addBaseConditionListener = new AddBaseConditionListener();
		this.addBetweenConditionListener = new AddBetweenConditionListener();
		this.addSqlConditionListener = new AddSqlConditionListener();
		this.removeConditionListener = new RemoveConditionListener();
		this.selectConditionListener = new SelectConditionListener();
	}

	private NameModifyListener nameModifyListener;
	/**
	 * Each text change writes the field into the query's "name" attribute. Empty text is stored as
	 * null rather than "". The viewer is not refreshed, because modelChanged is not called here.
	 */
	private class NameModifyListener implements ModifyListener{
		public void modifyText(ModifyEvent e) {
			Text nameText = callback.getUILayout().nameText;
			String name = nameText.getText();
			if (name != null && name.length() == 0)
				name = null;
			EObject eQuery = callback.ICTX.getEObject();
			DoradoRulesConfig rule = callback.ICTX.getRuleConfig();
			ModelFactory.setValue(eQuery, rule, "name", name);
		}
	}
	
	private PersistTableModifyListener persistTableModifyListener;
	/**
	 * Writes the persist-table text into the query's "persistTable" attribute, stored as null when
	 * the text is empty. The field's choices come from UICallback.resetPersistTableField.
	 */
	private class PersistTableModifyListener implements ModifyListener{
		public void modifyText(ModifyEvent e) {
			Text persistTableText = callback.getUILayout().persistTableText;
			String name = persistTableText.getText();
			if (name != null && name.length() == 0)
				name = null;
			EObject eQuery = callback.ICTX.getEObject();
			DoradoRulesConfig rule = callback.ICTX.getRuleConfig();
			ModelFactory.setValue(eQuery, rule, "persistTable", name);
		}
	}
	
	/**
	 * Adapter that makes default selection a no-op, so subclasses only implement widgetSelected.
	 * Inside UIEvent this name hides SWT's SelectionListener interface.
	 */
	private abstract class SelectionListener implements org.eclipse.swt.events.SelectionListener {
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}

	private AddTableListener addTableListener;
	/**
	 * Opens Wizard_AddTable modally over the active workbench window. Only OK triggers
	 * modelChanged, so cancelling leaves the viewer and the proposals as they were.
	 */
	private class AddTableListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			InternalContext ICTX = callback.ICTX;
			Wizard_AddTable wizard = new Wizard_AddTable(ICTX);
			IWorkbench workbanch = PlatformUI.getWorkbench();
			Shell shell = workbanch.getActiveWorkbenchWindow().getShell();
			JdbcWizardDialog dialog = new JdbcWizardDialog(shell, wizard, SWT.APPLICATION_MODAL);
			int result = dialog.open();
			if (result == Window.OK) {
				callback.modelChanged();
			}
		}
	}

	private RemoveTableListener removeTableListener;
	/**
	 * Acts only when the first element selected in the graphical viewer is an EditPart_Table, and
	 * only after the delete confirmation returns OK.
	 */
	private class RemoveTableListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			GraphicalViewer graphicalViewer = callback.getUILayout().graphicalViewer;
			ISelection selection = graphicalViewer.getSelection();
			if (selection instanceof IStructuredSelection) {
				Object selectObject = ((IStructuredSelection) selection).getFirstElement();
				if (selectObject instanceof EditPart_Table) {
					DoradoDeleteConfirmDialog dialog = new DoradoDeleteConfirmDialog(PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getShell());
					int result = dialog.open();
					if (result == Window.OK) {
						EObject eQuery = callback.ICTX.getEObject();
						EObject eTable = (EObject) ((EditPart) selectObject).getModel();
						
						EList<EObject> fromTables = (EList<EObject>)ModelFactory.getListValue(eQuery,"Wrapper.Tables");
						EObject toDeleteFromTable=null;
						// Finds the from-table entry whose referenced table equals the edit part's
						// model. The break keeps only the first match, so if two entries point at
						// the same table, one click removes only the first of them.
						for(EObject ft : fromTables){
							EObject table = callback.ICTX.getReferenceTable(ft);
							if(table.equals(eTable)){
								toDeleteFromTable=ft;
								break;
							}
						}
						if(toDeleteFromTable != null){
							// The entry is taken out of Wrapper.Tables before its reference is
							// dropped from the context.
							ModelFactory.removeEChildObject_inList(eQuery, "Wrapper.Tables", toDeleteFromTable);
							callback.ICTX.removeReferenceTable(toDeleteFromTable);
						}
						// This runs even when no entry matched, so the viewer and the proposals
						// are rebuilt in either case.
						callback.modelChanged();
					}
				}
			}
		}
	}

	private AddColumnListener addColumnListener;
	private class AddColumnListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//添加复合字段
			CTabItem_Columns columnsTab = callback.getUILayout().CTabItem_Columns;
			// The argument names the kind of element to create. Each tab receives its own kind
			// here, and the Wrapper path of its list on delete.
			columnsTab.action_add("CompositeColumn");
		}
	}
	
	private AddBatchColumnsListener addBatchColumnsListener;
	/**
	 * Imports the columns of a Table that the wizard leaves in the context's temporary slot.
	 */
	private class AddBatchColumnsListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//弹出批量导入向导窗口
			InternalContext ICTX = callback.ICTX;
			Wizard_AddColumns wizard = new Wizard_AddColumns(ICTX);
			IWorkbench workbanch = PlatformUI.getWorkbench();
			Shell shell = workbanch.getActiveWorkbenchWindow().getShell();
			JdbcWizardDialog dialog = new JdbcWizardDialog(shell, wizard, SWT.APPLICATION_MODAL);
			// The slot is cleared before the dialog opens, so a Table left over from an earlier
			// run cannot be imported. The slot is cleared again afterwards on both the OK and
			// cancel paths.
			ICTX.setTable_TMP(null);
			int result = dialog.open();
			if (result == Window.OK) {
				//批量导入复合字段
				Table newTable = ICTX.getTable_TMP();
				CTabItem_Columns columnsTab = callback.getUILayout().CTabItem_Columns;
				// The table is handed over as-is, so if the wizard finishes with OK without
				// filling the slot, action_addColumns receives null.
				columnsTab.action_addColumns(newTable);
			}
			ICTX.setTable_TMP(null);
		}
	}
	
	private RemoveColumnListener removeColumnListener;
	/**
	 * Deletes from the list at "Wrapper.Columns", the same key SelectColumnListener uses to store
	 * its selection.
	 */
	private class RemoveColumnListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			CTabItem_Columns columnsTab = callback.getUILayout().CTabItem_Columns;
			columnsTab.action_remove("Wrapper.Columns");
		}
	}
	
	private SelectColumnListener selectColumnListener;
	/**
	 * The cast assumes the viewer gives a structured selection. The selection is stored in the
	 * context before action_CurrentChanged runs, so the context already holds it during that call.
	 */
	private class SelectColumnListener implements ISelectionChangedListener {
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			CTabItem_Columns columnsTab = callback.getUILayout().CTabItem_Columns;
			InternalContext ICTX = callback.ICTX;
			ICTX.setSelection("Wrapper.Columns", selection);
			columnsTab.action_CurrentChanged(selection);
		}
	}
	
	private AddJoinListener addJoinListener;
	private class AddJoinListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//添加连接
			CTabItem_Joins joinsTab = callback.getUILayout().CTabItem_Joins;
			// Creates a new element of kind "Join" on the Joins tab.
			joinsTab.action_add("Join");
		}
	}
	
	private RemoveJoinListener removeJoinListener;
	/**
	 * Removes from the list at "Wrapper.Joins", matching the key SelectJoinListener stores under.
	 */
	private class RemoveJoinListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//删除连接
			CTabItem_Joins joinsTab = callback.getUILayout().CTabItem_Joins;
			joinsTab.action_remove("Wrapper.Joins");
		}
	}

	private SelectJoinListener selectJoinListener;
	/**
	 * Stores the selection under "Wrapper.Joins" and then tells the Joins tab.
	 */
	private class SelectJoinListener implements ISelectionChangedListener {
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			CTabItem_Joins joinsTab = callback.getUILayout().CTabItem_Joins;
			InternalContext ICTX = callback.ICTX;
			ICTX.setSelection("Wrapper.Joins", selection);
			joinsTab.action_CurrentChanged(selection);
		}
	}

	private AddGroupByListener addGroupByListener;
	private class AddGroupByListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//添加GroupBy
			CTabItem_GroupBys groupBysTab = callback.getUILayout().CTabItem_GroupBys;
			// Creates a new element of kind "GroupBy" on the GroupBys tab.
			groupBysTab.action_add("GroupBy");
		}
	}
	
	private RemoveGroupByListener removeGroupByListener;
	/**
	 * Removes from the list at "Wrapper.GroupBys", matching the key SelectGroupByListener stores
	 * under.
	 */
	private class RemoveGroupByListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//删除GroupBy
			CTabItem_GroupBys groupBysTab = callback.getUILayout().CTabItem_GroupBys;
			groupBysTab.action_remove("Wrapper.GroupBys");
		}
	}
	
	private SelectGroupByListener selectGroupByListener;
	/**
	 * Stores the selection under "Wrapper.GroupBys" and then tells the GroupBys tab.
	 */
	private class SelectGroupByListener implements ISelectionChangedListener {
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection contentSelection = (IStructuredSelection) event.getSelection();
			CTabItem_GroupBys groupBysTab = callback.getUILayout().CTabItem_GroupBys;
			InternalContext ICTX = callback.ICTX;
			ICTX.setSelection("Wrapper.GroupBys", contentSelection);
			groupBysTab.action_CurrentChanged(contentSelection);
		}
	}

	private AddOrderByListener addOrderByListener;
	private class AddOrderByListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//添加OrderBy
			CTabItem_OrderBys orderBysTab = callback.getUILayout().CTabItem_OrderBys;
			// Creates a new element of kind "OrderBy" on the OrderBys tab.
			orderBysTab.action_add("OrderBy");
		}
	}
	
	private RemoveOrderByListener removeOrderByListener;
	/**
	 * Removes from the list at "Wrapper.OrderBys", matching the key SelectOrderByListener stores
	 * under.
	 */
	private class RemoveOrderByListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//删除OrderBy
			CTabItem_OrderBys orderBysTab = callback.getUILayout().CTabItem_OrderBys;
			orderBysTab.action_remove("Wrapper.OrderBys");
		}
	}
	
	private SelectOrderByListener selectOrderByListener;
	/**
	 * Stores the selection under "Wrapper.OrderBys" and then tells the OrderBys tab.
	 */
	private class SelectOrderByListener implements ISelectionChangedListener {
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection contentSelection = (IStructuredSelection) event.getSelection();
			CTabItem_OrderBys orderBysTab = callback.getUILayout().CTabItem_OrderBys;
			InternalContext ICTX = callback.ICTX;
			ICTX.setSelection("Wrapper.OrderBys", contentSelection);
			orderBysTab.action_CurrentChanged(contentSelection);
		}
	}
	
	private AddJunctionConditionListener addJunctionConditionListener;
	/**
	 * The four condition kinds added below are the same EClass names that
	 * UICallback.renameFromTable_Conditions switches on, and that method recurses into junctions.
	 */
	private class AddJunctionConditionListener extends SelectionListener{
		public void widgetSelected(SelectionEvent e) {
			CTabItem_Conditions conditionsTab = callback.getUILayout().CTabItem_Conditions;
			conditionsTab.action_add("JunctionCondition");
		}
	}
	
	private AddBaseConditionListener addBaseConditionListener;
	/**
	 * Creates a BaseCondition, whose "table" attribute a table rename rewrites.
	 */
	private class AddBaseConditionListener extends SelectionListener{
		public void widgetSelected(SelectionEvent e) {
			CTabItem_Conditions conditionsTab = callback.getUILayout().CTabItem_Conditions;
			conditionsTab.action_add("BaseCondition");
		}
	}
	
	private AddBetweenConditionListener addBetweenConditionListener;
	/**
	 * Creates a BetweenCondition, whose "table" attribute a table rename also rewrites.
	 */
	private class AddBetweenConditionListener extends SelectionListener{
		public void widgetSelected(SelectionEvent e) {
			CTabItem_Conditions conditionsTab = callback.getUILayout().CTabItem_Conditions;
			conditionsTab.action_add("BetweenCondition");
		}
	}
	
	private AddSqlConditionListener addSqlConditionListener;
	/**
	 * Creates a SqlCondition, which a table rename leaves untouched.
	 */
	private class AddSqlConditionListener extends SelectionListener{
		public void widgetSelected(SelectionEvent e) {
			CTabItem_Conditions conditionsTab = callback.getUILayout().CTabItem_Conditions;
			conditionsTab.action_add("SqlCondition");
		}
	}
	
	private RemoveConditionListener removeConditionListener;
	/**
	 * Removes from the list at "Wrapper.Conditions".
	 */
	private class RemoveConditionListener extends SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			//删除条件
			CTabItem_Conditions conditionsTab = callback.getUILayout().CTabItem_Conditions;
			conditionsTab.action_remove("Wrapper.Conditions");
		}
	}
	
	private SelectConditionListener selectConditionListener;
	/**
	 * Stores the selection under "Wrapper.Conditions" and then tells the Conditions tab, the same
	 * order the other tabs use.
	 */
	private class SelectConditionListener implements ISelectionChangedListener {
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection contentSelection = (IStructuredSelection) event.getSelection();
			CTabItem_Conditions conditionsTab = callback.getUILayout().CTabItem_Conditions;
			InternalContext ICTX = callback.ICTX;
			ICTX.setSelection("Wrapper.Conditions", contentSelection);
			conditionsTab.action_CurrentChanged(contentSelection);
		}
	}
}
