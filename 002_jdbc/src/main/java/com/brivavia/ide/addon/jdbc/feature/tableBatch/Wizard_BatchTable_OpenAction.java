/*
 * Opens the batch-table wizard for the selected database model and turns each checked table in the
 * wizard's result into a Table model object. generate collects the checked elements into
 * tableElementList and resets index. reGenerate then points the shared robot at the table at
 * index, and the robot's output callback builds that table through doGenerate, advances index and
 * starts the next run. Tables are therefore handled one at a time, in document order.
 */
package com.brivavia.ide.addon.jdbc.feature.tableBatch;

import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.IRobotOutputCallback;
import com.brivavia.ide.addon.jdbc.feature.JdbcWizardDialog;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;
import com.brivavia.ide.common.editor.actions.DoradoWizardAction;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Wizard_BatchTable_OpenAction extends DoradoWizardAction {
	/**
	 * beforeRun and doGenerate both read index to find the current table, so it must only advance
	 * after doGenerate.
	 */
	final AtomicInteger index=new AtomicInteger();
	final List<Element> tableElementList=new ArrayList<Element>();
	public void run() {
		IAdaptable adapter=getInput();
		
		IStructuredSelection selection = (IStructuredSelection)adapter.getAdapter(ISelection.class);
		if(selection!=null){
			// Only the first selected element is used, as the model that new tables are added to.
			final EObject eDbModel=(EObject) selection.getFirstElement();
			final InternalContext ICTX=new InternalContext(adapter, eDbModel);
			//打开向导
			Wizard_BatchTable wizard=new Wizard_BatchTable(ICTX);
			IWorkbench workbanch=PlatformUI.getWorkbench();
			Shell shell=workbanch.getActiveWorkbenchWindow().getShell();
			
			JdbcWizardDialog dialog=new JdbcWizardDialog(shell,wizard);
			int result=dialog.open();
			// 0 is the JFace OK code, so a cancelled or closed dialog generates nothing.
			if(result==0){
				final Document document=ICTX.getOutput();
				// The document is null if the context was never given an output.
				if(document!=null){
					generate(document,eDbModel,ICTX);
				}
			}
		}
	}
	
	
	/**
	 * Each call runs the robot for one table, and setOutput chains the next call. With three
	 * checked tables it runs at indexes 0, 1 and 2, then stops when index reaches 3.
	 */
	private void reGenerate(final EObject eDbModel,final InternalContext ICTX) {
		final Robot_Table robot=ICTX.getRobot();
		robot.run(new IRobotOutputCallback() {
			public boolean beforeRun() {
				int i=index.get();
				Element tableElement=tableElementList.get(i);
				String namespace=tableElement.getAttribute("namespace");
				String tableName=tableElement.getAttribute("tableName");
				robot.setNamespace(namespace);
				robot.setTableName(tableName);
				
				return true;
			}
			
			public void setOutput(Object output) {
				Document document=(Document)output;
				doGenerate(document,eDbModel,ICTX);
				
				// Advance only after doGenerate, which looks up its table element by the current
				// index.
				int i=index.incrementAndGet();
				if(i<tableElementList.size()){
					reGenerate(eDbModel,ICTX);//重复
				}
			}

		});		
	}
	
	private void generate(Document tablesDocument,final EObject eDbModel,final InternalContext ICTX) {
		Element documentElement = tablesDocument.getDocumentElement();
		NodeList list=documentElement.getChildNodes();
		tableElementList.clear();
		index.set(0);
		for(int i=0;i<list.getLength();i++){
			Node n=list.item(i);
			if(n instanceof Element){
				Element element=(Element)n;
				String checked=element.getAttribute("checked");
				// Only element children whose checked attribute is exactly "true" are kept; text
				// nodes between elements are skipped.
				if("true".equals(checked)){
					tableElementList.add(element);
				}
			}
		}
		// With nothing checked, no robot run starts.
		if(tableElementList.size()==0){return;}
		
		reGenerate(eDbModel,ICTX);
	}
	
	private void doGenerate(Document document,EObject eDbModel,InternalContext ICTX){
		Element tableElement = tableElementList.get(index.get());
		String tableName=tableElement.getAttribute("tableName");
		String namespace=tableElement.getAttribute("namespace");
		
		Element documentElement = document.getDocumentElement();
		NodeList nodeList= documentElement.getChildNodes();
		
		DoradoRulesConfig ruleConfig = ICTX.getRuleConfig();
		EObject eTable=ModelFactory.newEObject(ruleConfig, "Table");
		
		// The name attribute from the robot output is kept only when the name strategy is neither
		// 0 nor 1.
		String name = documentElement.getAttribute("name");
		if(ICTX.getNameStrategy()==0){
			name=tableName;
		}else if(ICTX.getNameStrategy()==1){
			// For example, namespace SALES and table ORDERS give SALES_ORDERS.
			name=new StringBuilder(String.valueOf(namespace)).append("_").append(tableName).toString();
		}
		ModelFactory.setValue(eTable, ruleConfig, "name", name);
		
		// Any namespace strategy other than 0 qualifies the native table name, giving SALES.ORDERS
		// for the example above.
		String nativeTable = ICTX.getNamespaceStrategy()==0?tableName:new StringBuilder(String.valueOf(namespace)).append(".").append(tableName).toString();
		ModelFactory.setValue(eTable, ruleConfig, "nativeTable", nativeTable);

		String tRemarks = tableElement.getAttribute("remarks");
		ModelFactory.setValue(eTable, ruleConfig, "remarks", tRemarks);
		
		EList<EObject> eColumns=ModelFactory.getListValue(eTable, "Wrapper.Columns", ruleConfig);
		
		// Each element child of the robot output becomes a column. isKey equal to "true" selects a
		// key column type, and any other value a plain column.
		for(int i=0;i<nodeList.getLength();i++){
			Node node=nodeList.item(i);
			if(node instanceof Element){
				Element element=(Element)node;
				String isKey = element.getAttribute("isKey");
				String cname = element.getAttribute("name");
				String jdbcType = element.getAttribute("jdbcType");
				String remarks = element.getAttribute("remarks");
				EObject eChild;
				if("true".equals(isKey)){
					eChild=ModelFactory.newEObject(ruleConfig, "TableKeyColumn");
				}else{
					eChild=ModelFactory.newEObject(ruleConfig, "TableColumn");
				}
				ModelFactory.setValue(eChild, ruleConfig, "name", cname);
				ModelFactory.setValue(eChild, ruleConfig, "jdbcType", jdbcType);
				ModelFactory.setValue(eChild, ruleConfig, "remarks", remarks);
				eColumns.add(eChild);
			}
		}
		Map<String,String> ideData=new HashMap<String,String>();
		// The data source, namespace and table the model came from are passed to
		// JdbcContract.IDEData.reset with the new table.
		DataSourceConfig dataSourceConfig = ICTX.getCurrentDataSourceConfig();
		ideData.put("dataSource",dataSourceConfig.getName());
		ideData.put("namespace",namespace);
		ideData.put("tableName", tableName);
		JdbcContract.IDEData.reset(eTable,ideData,ruleConfig);
		ModelFactory.Commands.add(ICTX, eDbModel, eTable);
	}
}
