/*
 * Keeps the composite-table editor's views in step with its model after edits. modelChanged pushes
 * the query EObject from the shared InternalContext into the graphical viewer, refreshes it, lets
 * the wizard container re-evaluate its buttons, and then rebuilds the persist-table proposals from
 * the Wrapper.Tables list. renameFromTable walks the columns, joins, conditions, group-bys and
 * order-bys and rewrites each table reference equal to the old name, refreshing each tab after its
 * list is done. requestEColumn forwards a column and its looked-up from-table to whichever tab is
 * selected.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.custom.CTabItem;

class UICallback{

	private UILayout uiLayout;
	/**
	 * Snapshot of uiLayout.ICTX taken in the constructor and read directly by UIEvent's listeners.
	 * The methods below re-read uiLayout.ICTX instead, so replacing the layout's context later
	 * affects them but not this field.
	 */
	InternalContext ICTX;
	
	UICallback(UILayout uiLayout){
		this.uiLayout=uiLayout;
		ICTX = uiLayout.ICTX;
	}
	
	UILayout getUILayout(){
		return this.uiLayout;
	}
	
	/**
	 * UIEvent calls this after a table is added or removed. The viewer is given the new contents
	 * before the wizard buttons are updated, and the persist-table proposals are rebuilt last so
	 * they list the tables now in the model.
	 */
	public void modelChanged(){
		
		InternalContext ICTX = uiLayout.ICTX;
		EObject eQuery = ICTX.getEObject();
		
		this.uiLayout.graphicalViewer.setContents(eQuery);
		this.uiLayout.graphicalViewer.getRootEditPart().refresh();
		
		// JFace asks the wizard's pages again whether they are complete, so the Next and Finish
		// buttons follow the changed model.
		this.uiLayout.page.getWizard().getContainer().updateButtons();
		
		resetPersistTableField();
	}

	/**
	 * Does nothing unless the selected tab is a CTabItem_Abstract. The column must sit exactly two
	 * containment levels below its table, because eContainer is called twice with no null check.
	 */
	public void requestEColumn(EObject eColumn) {
		CTabItem tabItem = this.uiLayout.tabFolder.getSelection();
		if(tabItem instanceof CTabItem_Abstract){
			CTabItem_Abstract aTab=(CTabItem_Abstract)tabItem;
			EObject eTable = eColumn.eContainer().eContainer();//复合字段的父表
			EObject eFromTable = this.ICTX.getFromTable(eTable);
			
			aTab.action_eColumn(eFromTable,eColumn);
		}
	}
	
	/**
	 * Proposals are the names of the from-table entries in Wrapper.Tables, in list order, with
	 * duplicates kept. For tables A and B the field offers {"A", "B"}, and an empty list gives no
	 * proposals.
	 */
	public void resetPersistTableField(){
		InternalContext ICTX = uiLayout.ICTX;
		EObject compositeTable = (EObject)ICTX.getEObject();
		EList<EObject> fromTableList = (EList<EObject>)ModelFactory.getListValue(compositeTable, "Wrapper.Tables", ICTX.getRuleConfig());
		List<String> names = new ArrayList<String>();
		for(EObject fromTable : fromTableList){
			String name = ModelFactory.getName(fromTable);
			names.add(name);
		}
		String[] proposals = names.toArray(new String[0]);
		uiLayout.persistTableField.setProposals(proposals);
	}
	
	
	/**
	 * A null or empty name on either side makes the whole rename a no-op, so blanking a name never
	 * rewrites references. For example, renaming "T1" to "T2" turns a join with leftTable "T1" and
	 * rightTable "T3" into "T2" and "T3".
	 */
	public void renameFromTable(String oldValue,String newValue){
		if(oldValue==null || oldValue.length()<=0 || newValue==null || newValue.length()<=0)return;
		InternalContext ICTX = uiLayout.ICTX;
		EObject compositeTable = (EObject)ICTX.getEObject();
		DoradoRulesConfig rulesConfig = ICTX.getRuleConfig();
		EList<EObject> eColumns = (EList<EObject>)ModelFactory.getListValue(compositeTable, "Wrapper.Columns", rulesConfig);
		renameFromTable_Columns(eColumns,oldValue,newValue,rulesConfig);
		EList<EObject> eJoins = (EList<EObject>)ModelFactory.getListValue(compositeTable, "Wrapper.Joins", rulesConfig);
		renameFromTable_Joins(eJoins,oldValue,newValue,rulesConfig);
		EList<EObject> eConditions = (EList<EObject>)ModelFactory.getListValue(compositeTable, "Wrapper.Conditions", rulesConfig);
		renameFromTable_Conditions(eConditions,oldValue,newValue,rulesConfig);
		EList<EObject> eGroupBys = (EList<EObject>)ModelFactory.getListValue(compositeTable, "Wrapper.GroupBys", rulesConfig);
		renameFromTable_GroupBys(eGroupBys,oldValue,newValue,rulesConfig);
		EList<EObject> eOrderBys = (EList<EObject>)ModelFactory.getListValue(compositeTable, "Wrapper.OrderBys", rulesConfig);
		renameFromTable_OrderBys(eOrderBys,oldValue,newValue,rulesConfig);
	}
	/**
	 * The match is exact and case-sensitive. Calling equals on oldValue also covers a column whose
	 * table is null. The tab is refreshed once, after every column has been updated.
	 */
	private void renameFromTable_Columns(EList<EObject> eColumns,String oldValue,String newValue,DoradoRulesConfig rulesConfig){
		String featureName="table";
		for(EObject eColumn : eColumns){
			String table = ModelFactory.getValue(eColumn, featureName);
			if(oldValue.equals(table)){
				ModelFactory.setValue(eColumn, rulesConfig, featureName, newValue);
			}
		}
		this.uiLayout.CTabItem_Columns.action_refresh();
	}
	/**
	 * Each side is tested on its own, so a self-join with both sides "T1" has both sides renamed.
	 */
	private void renameFromTable_Joins(EList<EObject> eJoins,String oldValue,String newValue,DoradoRulesConfig rulesConfig){
		String[] featureNames={"leftTable","rightTable"};
		for(EObject eJoin : eJoins){
			for(String featureName : featureNames){
				String table = ModelFactory.getValue(eJoin, featureName);
				if(oldValue.equals(table)){
					ModelFactory.setValue(eJoin, rulesConfig, featureName, newValue);
				}
			}
		}
		this.uiLayout.CTabItem_Joins.action_refresh();
	}
	/**
	 * Dispatches on the EClass name. Only BaseCondition and BetweenCondition have their "table"
	 * rewritten, SqlCondition text is not touched, and any other class is ignored.
	 */
	private void renameFromTable_Conditions(EList<EObject> eConditions,String oldValue,String newValue,DoradoRulesConfig rulesConfig){
		String featureName="table";
		for(EObject eCondition : eConditions){
			String className = eCondition.eClass().getName();
			if("BaseCondition".equals(className) || "BetweenCondition".equals(className)){
				String table = ModelFactory.getValue(eCondition, featureName);
				if(oldValue.equals(table)){
					ModelFactory.setValue(eCondition, rulesConfig, featureName, newValue);
				}
			}else if("SqlCondition".equals(className)){
				// left unchanged
			}else if("JunctionCondition".equals(className)){
				// The list ModelFactory.getListValue returns for the junction is renamed
				// recursively, to any depth. Each recursive call also refreshes the Conditions
				// tab, so the tab refreshes once per junction plus once for the top level.
				EList<EObject> subConditions = (EList<EObject>)ModelFactory.getListValue(eCondition);
				renameFromTable_Conditions(subConditions,oldValue,newValue,rulesConfig);
			}
		}
		this.uiLayout.CTabItem_Conditions.action_refresh();
	}
	/**
	 * Same exact-match rewrite of "table" as for the columns, followed by a refresh of the
	 * GroupBys tab.
	 */
	private void renameFromTable_GroupBys(EList<EObject> eGroupBys,String oldValue,String newValue,DoradoRulesConfig rulesConfig){
		String featureName="table";
		for(EObject eGroupBy : eGroupBys){
			String table = ModelFactory.getValue(eGroupBy, featureName);
			if(oldValue.equals(table)){
				ModelFactory.setValue(eGroupBy, rulesConfig, featureName, newValue);
			}
		}
		this.uiLayout.CTabItem_GroupBys.action_refresh();
	}
	/**
	 * Same exact-match rewrite of "table", followed by a refresh of the OrderBys tab.
	 */
	private void renameFromTable_OrderBys(EList<EObject> eOrderBys,String oldValue,String newValue,DoradoRulesConfig rulesConfig){
		String featureName="table";
		for(EObject eOrderBy : eOrderBys){
			String table = ModelFactory.getValue(eOrderBy, featureName);
			if(oldValue.equals(table)){
				ModelFactory.setValue(eOrderBy, rulesConfig, featureName, newValue);
			}
		}
		this.uiLayout.CTabItem_OrderBys.action_refresh();
	}
}
