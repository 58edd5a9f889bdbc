/*
 * Single page of the SqlView wizard. It collects a name, a data source and a column SQL, asks the
 * column robot for the columns that SQL yields, and lets the user check and edit the ones to keep.
 * UI wiring happens once, on the first onCurrent, while every onCurrent replaces the context's
 * output with a fresh SqlView. On finish, widgets are copied into the output, and the output is
 * then written into the target EObject and its IDE data.
 */
package com.brivavia.ide.addon.jdbc.feature.sqlView;

import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc.feature.CheckOperationButtons;
import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.feature.IRobotOutputCallback;
import com.brivavia.ide.addon.jdbc.feature.JdbcTableViewer;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;
import com.brivavia.ide.addon.jdbc.model.JdbcColumn;
import com.brivavia.ide.addon.jdbc.model.SqlView;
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Wizard_SqlView_Page1 extends WizardPage implements ICurrentable, ICompletable {
	private static final String PAGE_NAME = Wizard_SqlView_Page1.class
			.getName();

	private InternalContext ICTX;

    protected Button listColumnsButton;
    protected Text nameText;
    protected Combo dataSourceCombo;
    protected Text columnsSqlText;
    protected Button querySql2xmlCheckButton;

	protected CheckboxTableViewer columnsTableViewer;

	/**
	 * Keeps listeners and stored values from being added again each time the page becomes current.
	 */
	private boolean uiInitialized = false;

	public Wizard_SqlView_Page1(InternalContext ICTX) {
		super(PAGE_NAME);
		this.ICTX = ICTX;
		// Starts incomplete; only checking at least one listed column makes it complete.
		setPageComplete(false);
		setTitle("创建SqlView");
		setDescription("首先选择DataSource并填写ColumnsSql，点击“查询列”后在列表中选择和编辑字段");

	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		container.setLayout(new GridLayout(2, false));

		Label lblName = new Label(container, SWT.NONE);
		lblName.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblName.setText("Name:");

		nameText = new Text(container, SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label dataSourceLabel=new Label(container, SWT.NONE);
		dataSourceLabel.setText("DataSource:");
		dataSourceCombo=new Combo(container, SWT.READ_ONLY);
		dataSourceCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label columnsSqlLabel = new Label(container, SWT.NONE);
		columnsSqlLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		columnsSqlLabel.setText("ColumnsSql:");
		columnsSqlText = new Text(container, SWT.MULTI | SWT.WRAP | SWT.BORDER);
		GridData gd_text = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_text.heightHint = 105;
		columnsSqlText.setLayoutData(gd_text);

		// Empty filler in the left grid column so the check box lines up under the input fields.
		new Label(container, SWT.NONE);
		querySql2xmlCheckButton =new Button(container, SWT.CHECK);
		querySql2xmlCheckButton.setText("将ColumnsSql作为QuerySql保存到dbm文件中");

		Composite composite=new Composite(container, SWT.NONE);
		RowLayout rl_composite = new RowLayout(SWT.HORIZONTAL);
		rl_composite.marginBottom = 0;
		rl_composite.marginRight = 0;
		rl_composite.marginLeft = 0;
		rl_composite.marginTop = 0;
		composite.setLayout(rl_composite);
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		// getCheckboxTableViewer returns the field at call time, and that field is only assigned
		// further down in this method; each button action then recomputes completeness.
		new CheckOperationButtons(composite, new CheckOperationButtons.Condition(){
			@Override
			public boolean isCheckable() {
				return true;
			}

			@Override
			public CheckboxTableViewer getCheckboxTableViewer() {
				return columnsTableViewer;
			}

			@Override
			public void onAction(SelectionEvent e) {
				checkPageComplete();
			}
		});

		Label label = new Label(composite, SWT.SEPARATOR | SWT.VERTICAL);
		label.setLayoutData(new RowData(SWT.DEFAULT, 28));

		listColumnsButton = new Button(composite, SWT.NONE);
		listColumnsButton.setLayoutData(new RowData(100, SWT.DEFAULT));
		listColumnsButton.setText("查询列");

		// Three columns: name (built with edit(false)), JDBC type and remarks.
		final JdbcTableViewer jdbcTableViewer=new JdbcTableViewer(container, new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1),
				new JdbcTableViewer.Column[]{new JdbcTableViewer.Column_Name().edit(false),new JdbcTableViewer.Column_JdbcType(),new JdbcTableViewer.Column_Remarks()},
				ICTX);
		columnsTableViewer=jdbcTableViewer.getCheckboxTableViewer();

		columnsTableViewer.addCheckStateListener(new ICheckStateListener(){
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				checkPageComplete();
			}
		});
	}

	@Override
	public void onCurrent() {
		// UI setup is guarded to run once, but the output is recreated on every activation.
		initializUI();
		initializContext();
	}

	private void initializUI() {
		if(!uiInitialized){
			uiInitialized = true;
			EObject eQuery = ICTX.getEObject();

			///name名称///////////////////////
			String eQueryName = ModelFactory.getValue(eQuery, "name");
			if(eQueryName!=null&&eQueryName.length()>0){
				nameText.setText(eQueryName);
			}
			// Stored IDE data supplies the previous column SQL and data source, so reopening an
			// existing view restores them.
			Map<String,String> ideData=JdbcContract.IDEData.getAll(ICTX.getEObject());
			String columnsSql = ideData.get("columnsSql");
			String dataSource = ideData.get("dataSource");

			///数据源///////////////////////////
			DataSourceConfig[] configs=ICTX.getDataSourceConfigs();
			String[] dataSourceNames=new String[configs.length];
			for(int i=0;i<configs.length;i++){
				DataSourceConfig c=configs[i];
				dataSourceNames[i]=c.getName();
			}
			dataSourceCombo.setItems(dataSourceNames);
			// Choosing an entry makes the matching config the context's current one, which
			// Robot_Columns reads for its connection arguments.
			dataSourceCombo.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					String name=dataSourceCombo.getText();
					DataSourceConfig c=ICTX.getDataSourceConfig(name);
					ICTX.setCurrentDataSourceConfig(c);
				}
			});
			if(dataSource!=null && dataSource.length()>0){
				// Applied after the listener is attached, so if this selection fires a modify
				// event, the context follows it.
				UIFactory.setSelect(dataSourceCombo, dataSource);
			}

			///columnsSql///////////////////////////////////
			if(columnsSql!=null&& columnsSql.length()>0){
				columnsSqlText.setText(columnsSql);
			}

			//按钮点击时一定清掉当前table里的数据//
			listColumnsButton.addSelectionListener(new SelectionAdapter(){
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Clears the table and marks the page incomplete before the call, so no stale
					// checked rows remain finishable.
					setPageComplete(false);
					columnsTableViewer.setInput(null);
					columnsTableViewer.refresh();
					// The robot reads the SQL from the output, so the widgets are copied there
					// first; with the table emptied, the output's column list is cleared too.
					ui2output();
					new Robot_Columns(ICTX).run(new IRobotOutputCallback(){
						@Override
						public void setOutput(Object output) {
							// The reply is a DOM Document whose root element's child elements each
							// describe one column.
							SqlView sqlQuery = ICTX.getOutput();
							Document document=(Document) output;
							Element documentElement=document.getDocumentElement();
							NodeList nodeList = documentElement.getChildNodes();
							List<JdbcColumn> columns=new ArrayList<JdbcColumn>(nodeList.getLength());
							for(int i=0;i<nodeList.getLength();i++){
								Node node=nodeList.item(i);
								// Only element children count; whitespace text nodes are skipped.
								// For example, a root holding three column elements separated by
								// line breaks has seven child nodes and yields three columns.
								if(node instanceof Element){
									Element element=(Element)node;
									String name=element.getAttribute("name");
									// The DOM returns an empty string, not null, for a missing
									// attribute.
									String jdbcType=element.getAttribute("jdbcType");

									JdbcColumn column = JDBCFactory.eINSTANCE.createJdbcColumn();
									column.setColumnName(name);
									column.setJdbcType(jdbcType);
									columns.add(column);
								}
							}
							// Replaces the output's columns, then makes the output the table
							// input, so the rows shown are these column objects.
							sqlQuery.getColumns().clear();
							sqlQuery.getColumns().addAll(columns);
							columnsTableViewer.setInput(sqlQuery);
							columnsTableViewer.refresh();
							// Stays incomplete because fresh rows are unchecked.
							setPageComplete(false);
						}
						@Override
						public boolean beforeRun() {
							// Returning false cancels the run when the SQL text or the chosen data
							// source is empty.
							String sql = columnsSqlText.getText();
							if(sql.length()==0){
								return false;
							}
							String ds = dataSourceCombo.getText();
							if(ds.length()==0){
								return false;
							}
							return true;
						}
					});
				}
			});
		}
	}

	/**
	 * With zero rows checked the page is incomplete, so the wizard's default canFinish returns
	 * false.
	 */
	private void checkPageComplete() {
		if(columnsTableViewer.getCheckedElements().length>0){
			setPageComplete(true);
		}else{
			setPageComplete(false);
		}
	}

	private void initializContext() {
		// Wizard_SqlView.canFinish returns false until this has run once.
		SqlView query=JDBCFactory.eINSTANCE.createSqlView();
		ICTX.setOutput(query);
	}

	@Override
	public void onComplete() {
		// Order matters: ui2output gathers the checked rows into the output, and output2eobject
		// then writes them out.
		ui2output();
		output2eobject();
	}

	private void ui2output() {
		SqlView query = ICTX.getOutput();
		String name=nameText.getText();
		// An empty name becomes null, so null is written instead of an empty string.
		if(name!=null&&name.length()==0){
			name=null;
		}
		query.setName(name);

		String querySql = columnsSqlText.getText();
		query.setColumnsSql(querySql);

		// Copied into a separate list before the clear, since after a robot run these rows are the
		// output's own column objects.
		Object[] checkedObjects=columnsTableViewer.getCheckedElements();
		List<JdbcColumn> columns=new ArrayList<JdbcColumn>(checkedObjects.length);
		for(int i=0;i<checkedObjects.length;i++){
			JdbcColumn column=(JdbcColumn)checkedObjects[i];
			columns.add(column);
		}
		query.getColumns().clear();
		query.getColumns().addAll(columns);
	}

	private void output2eobject() {
		SqlView query = ICTX.getOutput();

		EObject eQuery = ICTX.getEObject();
		DoradoRulesConfig ruleConfig = ICTX.getRuleConfig();

		ModelFactory.setValue(eQuery, ruleConfig, "name",query.getName());

		// querySql is written only when the box is checked; otherwise it is left untouched.
		if(querySql2xmlCheckButton.getSelection()){
			ModelFactory.setValue(eQuery, ruleConfig, "querySql", query.getColumnsSql());
		}
		// Cleared and rebuilt with one SqlViewColumn per kept column, copying name, JDBC type and
		// remarks.
		EList eColumns = (EList) ModelFactory.getListValue(eQuery, "Wrapper.Columns",ruleConfig);
		eColumns.clear();
		for(JdbcColumn column:query.getColumns()){
			EObject eChild = ModelFactory.newEObject(ruleConfig, "SqlViewColumn");
			ModelFactory.setValue(eChild, ruleConfig, "name",column.getColumnName());
			ModelFactory.setValue(eChild, ruleConfig, "jdbcType",column.getJdbcType());
			ModelFactory.setValue(eChild, ruleConfig, "remarks",column.getRemarks());
			eColumns.add(eChild);
		}

		//IDEData不同于普通的配置信息，而要覆盖式修改
		String columnsSql = columnsSqlText.getText();
		// Read from the widgets, not the output; these are the same two keys that initializUI
		// reads back on the next open.
		String dataSource = dataSourceCombo.getText();

		Map<String,String> meta=new HashMap<String,String>();
		meta.put("columnsSql", columnsSql);
		meta.put("dataSource", dataSource);
		JdbcContract.IDEData.reset(eQuery, meta,ruleConfig);
	}

}
