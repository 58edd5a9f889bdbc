/*
 * Second page of the table wizard: it shows the table chosen on page 1 with an editable name and
 * remarks, a read-only native table name, and a checkbox list of its columns loaded by
 * Robot_Columns. Each time the page becomes current, onCurrent clears the list, fills the fields
 * from the context's table object, puts a new Table into the context output and runs the robot.
 * The robot's callback turns each returned XML element into a JdbcColumn. The page is complete
 * while at least one column is checked. onComplete writes the fields and the checked columns into
 * the edited EObject and saves page 1's attribute map, plus the data-source name, as its IDE data.
 */
package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.feature.CheckOperationButtons;
import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.feature.IRobotOutputCallback;
import com.brivavia.ide.addon.jdbc.feature.JdbcTableViewer;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.Table;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCFactory;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Wizard_Table_Page2 extends WizardPage implements ICurrentable, ICompletable{

    /**
     * Name passed to WizardPage so the wizard can tell this page apart from the table-list page.
     */
    private static final String PAGE_NAME = "dorado.addon.jdbc.tableInfo.page";
    
    protected InternalContext ICTX;
    private Text nameText;
    private Text nativeTableText;
    private Text remarksText;
    private Button namespaceCheck;
    private CheckboxTableViewer columnsViewer;

	public Wizard_Table_Page2(InternalContext ICTX) {
		super(PAGE_NAME);
        this.ICTX = ICTX;
        setTitle("第二步：配置Table的详细信息");
        setDescription("首先设置Table的基本信息，然后在列表中选择和编辑字段");
        setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
        Composite container = createContainer(parent);
        createContol(container);
	}

    private Composite createContainer(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        setControl(container);
        container.setLayout(new GridLayout(1, false));

        return container;
    }

	private void createContol(Composite container) {
		/*-------------------------------------------
		 *          基础文本框
		 *-------------------------------------------*/
		
		{
			Group grpTable = new Group(container, SWT.NONE);
			grpTable.setLayout(new GridLayout(3, false));
			grpTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
			grpTable.setText("Table");
			grpTable.setBounds(0, 0, 70, 84);
			// row1
			Label nameLabel = new Label(grpTable, SWT.NONE);
			nameLabel.setText("Name：");
			nameText = new Text(grpTable, SWT.BORDER);
			nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			// row2
			Label nativeTableLabel = new Label(grpTable, SWT.NONE);
			nativeTableLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			nativeTableLabel.setText("NativeTable：");
			// Read-only because its text is always rebuilt by checkNativeTableName from the table
			// object and the namespace checkbox.
			nativeTableText = new Text(grpTable, SWT.READ_ONLY| SWT.BORDER);
			nativeTableText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			namespaceCheck = new Button(grpTable, SWT.CHECK);
			namespaceCheck.setText("包含namespace");
			namespaceCheck.addSelectionListener(new SelectionAdapter(){
				@Override
				public void widgetSelected(SelectionEvent e) {
					checkNativeTableName();
				}
			});
			// row3
			Label remarksLabel = new Label(grpTable, SWT.NONE);
			remarksLabel.setText("Remarks：");
			remarksText = new Text(grpTable, SWT.MULTI | SWT.BORDER);
			GridData remarksTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
			remarksTextGridData.heightHint = 53;
			remarksText.setLayoutData(remarksTextGridData);
		}

		
		// 全选全不选操作栏
		{
			Composite buttonsComposite = new Composite(container, SWT.NULL);
			buttonsComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
			// getCheckboxTableViewer reads the field when it is called, so it returns the viewer
			// assigned further down even though this block runs first.
			new CheckOperationButtons(buttonsComposite, new CheckOperationButtons.Condition(){

				public boolean isCheckable() {
					return true;
				}

				public CheckboxTableViewer getCheckboxTableViewer() {
					return columnsViewer;
				}

				public void onAction(SelectionEvent e) {
					// After a bulk check or uncheck, completeness is recomputed just as for a
					// single check change.
					checkPageComplete();
				}});
		}
		
		/*-------------------------------------------
		 *          列表
		 *-------------------------------------------*/
		

		JdbcTableViewer jdbcTableViewer = new JdbcTableViewer(
			container, 
			new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1), 
			new JdbcTableViewer.Column[]{
				new JdbcTableViewer.Column_Key(),
				new JdbcTableViewer.Column_JdbcType(),
				new JdbcTableViewer.Column_Remarks()
			},
			ICTX);
		
		this.columnsViewer = jdbcTableViewer.getCheckboxTableViewer();
		columnsViewer.addCheckStateListener(new ICheckStateListener(){

			public void checkStateChanged(CheckStateChangedEvent event) {
				checkPageComplete();
			}});
	}

	/**
	 * Runs after the columns load and makes the page incomplete; only a check event or a bulk
	 * button action enables it again.
	 */
	public void traverse() {
        setPageComplete(false);		
	}

	/**
	 * Expects page 1 to have set the table object. Example: namespace "APP" and tableName "USERS"
	 * give "APP.USERS" when the box is ticked and "USERS" when it is not.
	 */
	private void checkNativeTableName(){
		Map<String, String> tableObject = ICTX.getTableObject();
		if (namespaceCheck.getSelection()){
			nativeTableText.setText(tableObject.get("namespace")+"."+tableObject.get("tableName"));
		}else{
			nativeTableText.setText(tableObject.get("tableName"));
		}		
	}
	@Override
	public void onCurrent() {
		setPageComplete(false);
		// Clears the list on every visit so columns of an earlier table do not show while the
		// robot runs.
		columnsViewer.setInput(null);
		columnsViewer.refresh();
		// 取出EObject和TableObject
		EObject eTable = ICTX.getEObject();
		Map<String, String> tableObject = ICTX.getTableObject();
		// 初始化Name和Remarks属性
		if (ICTX.isNewObject()){
			nameText.setText(tableObject.get("tableName"));
		}
		else{
			String eTableName = ModelFactory.getName(eTable);
			if (eTableName != null && eTableName.length() > 0){
				nameText.setText(eTableName);
			}
		}
		// Remarks are only overwritten when the table has them, so text from an earlier visit can
		// remain.
		if (tableObject.get("remarks") != null){
			remarksText.setText(tableObject.get("remarks"));
		}
		checkNativeTableName();
		// 初始化表对象
		Table table = JDBCFactory.eINSTANCE.createTable();
		// A fresh Table goes into the context before the robot runs, and the callback reads it
		// back from there to fill its columns.
		ICTX.setOutput(table);
		// 触发Robot
		final Robot_Columns robot = new Robot_Columns(ICTX);
		robot.run(new IRobotOutputCallback(){
			public void setOutput(Object output) {
				Table table = (Table) ICTX.getOutput();
				Document document = (Document) output;
				Element documentElement = document.getDocumentElement();
				NodeList nodeList = documentElement.getChildNodes();
				List<JdbcColumn> columns = new ArrayList<JdbcColumn>(nodeList.getLength());
				for(int i = 0; i < nodeList.getLength(); i++){
					Node node = nodeList.item(i);
					// Only element children become columns, which skips text nodes. A missing
					// attribute reads as an empty string, and only an exact "true" marks a key.
					if(node instanceof Element){
						Element element = (Element) node;
						String name = element.getAttribute("name");
						String jdbcType = element.getAttribute("jdbcType");
						String isKey = element.getAttribute("isKey");
						String remarks = element.getAttribute("remarks");
						
						JdbcColumn column = JDBCFactory.eINSTANCE.createJdbcColumn();
						column.setColumnName(name);
						column.setJdbcType(jdbcType);
						column.setKey("true".equals(isKey));
						column.setRemarks(remarks);
						columns.add(column);
					}
				}
				// The column list is replaced as a whole, so reloading never appends duplicates.
				table.getColumns().clear();
				table.getColumns().addAll(columns);
				// 设置input
				columnsViewer.setInput(table);
				columnsViewer.refresh();
				traverse();
			}
			public boolean beforeRun()
			{
				// Without a table object, beforeRun reports false and the robot gets no namespace
				// or table name.
				Map<String, String> tableObject = ICTX.getTableObject();
				if (tableObject != null){
					String namespaceStr = tableObject.get("namespace");
					String tableNameStr = tableObject.get("tableName");
					robot.setNamespace(namespaceStr);
					robot.setTableName(tableNameStr);
					return true;
				}
				else{
					return false;
				}
			}
		});
	}

	@Override
	public void onComplete() {
		EObject eTable = ICTX.getEObject();
		DoradoRulesConfig ruleConfig = ICTX.getRuleConfig();
		// 保存表信息
		ModelFactory.setValue(eTable, ruleConfig, "name", nameText.getText());
		ModelFactory.setValue(eTable, ruleConfig, "nativeTable", nativeTableText.getText());
		ModelFactory.setValue(eTable, ruleConfig, "remarks", remarksText.getText());
		// 保存字段信息
		EList eColumns = ModelFactory.getListValue(eTable, "Wrapper.Columns", ruleConfig);
		// Cleared first so the object holds exactly the currently checked columns, even when
		// completion runs more than once.
		eColumns.clear();
		Object[] objects = columnsViewer.getCheckedElements();
		for (Object object : objects) {
			JdbcColumn column = (JdbcColumn) object;
			// Key columns become "TableKeyColumn" children and all others "TableColumn"; each
			// child gets name, jdbcType and remarks.
			EObject eChild = column.isKey() ? 
					ModelFactory.newEObject(ruleConfig, "TableKeyColumn"): 
					ModelFactory.newEObject(ruleConfig, "TableColumn");
			ModelFactory.setValue(eChild, ruleConfig, "name", column.getColumnName());
			ModelFactory.setValue(eChild, ruleConfig, "jdbcType", column.getJdbcType());
			ModelFactory.setValue(eChild, ruleConfig, "remarks", column.getRemarks());
			eColumns.add(eChild);
		}
		// 保存IDEData
		Map<String, String> ideData = new HashMap<String, String>();
		// Saves every page-1 attribute plus the data-source name; page 1's onCurrent reads the
		// dataSource, namespace and tableName keys back on the next edit.
		ideData.putAll(ICTX.getTableObject());
		ideData.put("dataSource", ICTX.getCurrentDataSourceConfig().getName());
		JdbcContract.IDEData.reset(eTable, ideData, ruleConfig);
	}

    private void checkPageComplete(){
    	// Complete exactly when one or more columns are checked; zero checked disables finishing.
    	if (columnsViewer.getCheckedElements().length > 0){
    		setPageComplete(true);
    	}
    	else{
    		setPageComplete(false);
    	}
    }
}
