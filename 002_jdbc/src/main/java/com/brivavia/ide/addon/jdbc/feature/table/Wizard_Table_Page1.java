/*
 * First page of a table wizard: the user picks a data source and a namespace from two read-only
 * combos, which loads a tree of tables through Robot_TableList, and then selects one table.
 * Changing the data source refills the namespace list. Changing the namespace runs the robot: its
 * beforeRun checks both choices, stores the data-source config on the shared InternalContext and
 * shows a pending placeholder. Its setOutput then rebuilds the tree from the returned XML "Table"
 * nodes. Selecting a row copies that node's XML attributes into the context's table object, and a
 * text field filters the rows by name.
 */
package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc._tmp.IDoradoStructuredViewer;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.feature.IRobotOutputCallback;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.model.IJdbcModelWithNodeElement;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.model.JdbcModelPendingElement;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.model.JdbcModelRootElement;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.model.JdbcModelWithNodeElement;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class Wizard_Table_Page1 extends WizardPage implements ICurrentable {

    /**
     * Name passed to WizardPage so the wizard can tell this page apart from the table-info page.
     */
    private static final String PAGE_NAME = "dorado.addon.jdbc.tableList.page";
    
    InternalContext ICTX;
    /**
     * Table name taken from the edited object's IDE data in onCurrent; traverse uses it to
     * reselect that table after each reload, and it stays null until onCurrent runs.
     */
    private String itemName;
    public IDoradoStructuredViewer listViewer;
    public AbstractDoradoViewerFilter listFilter;
    Combo dataSourceCombo, nameSpaceCombo;
    /**
     * Makes onCurrent restore the saved data source and namespace only the first time, so later
     * visits keep whatever the user picked since.
     */
    private boolean uiInitialized = false;
    
    public Wizard_Table_Page1(InternalContext ICTX) {
        super(PAGE_NAME);
        this.ICTX = ICTX;
        setTitle("第一步：选择一张数据库表");
        setDescription("首先选择DataSource和NameSpace，然后在列表中选择一个数据库表");
        // Next stays disabled until the selection listener sees a real table row.
        setPageComplete(false);
    }

    @Override
    public void createControl(Composite parent) {
    	// 清空tableObject和output
    	ICTX.setTableObject(null);
    	ICTX.setOutput(null);
    	
        // The filter group is built before the tree so it sits above it; until createListViewer
        // runs, listFilter and listViewer are null, which is why onQuickSearch checks them.
        Composite container = createContainer(parent);
        createFilterContol(container);
        createListViewer(container);
        setControl(container);
    }

    private void createListViewer(Composite container) {
        /*-------------------------------------------
         *          创建Table列表
         *-------------------------------------------*/

        listFilter = new JdbcTreeViewerFilter();
        listViewer = new TableListWizardPageViewer(this,ICTX,container);
        listViewer.creatControl();
        // With this filter attached, onQuickSearch only has to set a pattern and refresh the
        // viewer.
        listViewer.getStructuredViewer().addFilter(listFilter);
        listViewer.getStructuredViewer().addSelectionChangedListener(
            new ISelectionChangedListener(){

                @Override
                public void selectionChanged(SelectionChangedEvent event) {
                    IStructuredSelection selection = (IStructuredSelection) listViewer.getStructuredViewer().getSelection();
                    if (selection != null) {
                        Object value = selection.getFirstElement();
                        // Only rows that carry an XML node count as tables; an empty selection or
                        // the pending placeholder goes to the else branch, which clears the table
                        // object and disables Next.
                        if (value != null && value instanceof IJdbcModelWithNodeElement){
                        	IJdbcModelWithNodeElement element = (IJdbcModelWithNodeElement) value;
                        	NamedNodeMap attrMap = element.getNode().getAttributes();
                        	// Example: a node with tableName="USERS" and namespace="APP" yields
                        	// the map {tableName=USERS, namespace=APP}; page 2 reads the
                        	// "tableName", "namespace" and "remarks" keys from this map.
                        	Map<String, String> map = new HashMap<>(attrMap.getLength());
                        	for (int i = 0; i < attrMap.getLength(); i++){
                        		Node node = attrMap.item(i);
                        		map.put(node.getNodeName(), node.getNodeValue());
                        	}
                        	ICTX.setTableObject(map);
                            setPageComplete(true);
                        }else{
                        	ICTX.setTableObject(null);
                            setPageComplete(false);    
                        }
                    }                
                }
                
            }
        );
        listViewer.getStructuredViewer().addDoubleClickListener(new IDoubleClickListener(){

            @Override
            public void doubleClick(DoubleClickEvent event) {
                // A double click moves to the next page only when a table row is selected; on
                // anything else it does nothing.
                if (isPageComplete()){
                    IWizardPage nextPage = getNextPage();
                    getContainer().showPage(nextPage);
                }
            }
            
        });
    }

    private Composite createContainer(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 5;
        gridLayout.marginHeight = 5;
        gridLayout.marginWidth = 5;
        container.setLayout(gridLayout);
        GridData contentsGridData = null;

        contentsGridData = new GridData();
        contentsGridData.horizontalAlignment = GridData.FILL;
        contentsGridData.verticalAlignment = GridData.FILL;
        contentsGridData.grabExcessHorizontalSpace = true;
        contentsGridData.grabExcessVerticalSpace = true;
        // These hints give the page a preferred size of 600 by 600 pixels.
        contentsGridData.heightHint = 600;
        contentsGridData.widthHint = 600;
        container.setLayoutData(contentsGridData);    

        return container;
    }

    private void createFilterContol(Composite container) {
    	Group group = new Group(container, SWT.NONE);
    	group.setText("Table的过滤条件");
    	// Three-column grid: each label takes one column and its control spans the other two.
    	group.setLayout(new GridLayout(3,false));
        GridData contentsGridData = new GridData();
        contentsGridData.horizontalAlignment = GridData.FILL;
        contentsGridData.verticalAlignment = GridData.FILL;
        contentsGridData.horizontalSpan = 3;
        group.setLayoutData(contentsGridData);    
    	
        // row
        Label dataSourcelabel = new Label(group, SWT.NONE);
        dataSourceCombo = new Combo(group,  SWT.READ_ONLY);
        // row
        Label namespaceLabel = new Label(group, SWT.NONE);
        nameSpaceCombo = new Combo(group,  SWT.READ_ONLY);

        // attach control
        {
        	dataSourcelabel.setText("DataSource:");
        	GridData gd = new GridData();
        	gd.horizontalAlignment = GridData.FILL;
        	dataSourcelabel.setLayoutData(gd);
        	
        	gd = new GridData();
        	gd.horizontalAlignment = GridData.FILL;
        	gd.grabExcessHorizontalSpace = true;
        	gd.horizontalSpan = 2;
        	// The combo shows the config names in array order; the listener below maps the chosen
        	// name back to its config through the context.
        	DataSourceConfig[] configs = ICTX.getDataSourceConfigs();
        	String[] names = new String[configs.length];
        	for(int i = 0; i < configs.length; i++){
        		DataSourceConfig c = configs[i];
        		names[i] = c.getName();
        	} 	
        	dataSourceCombo.setItems(names);
        	dataSourceCombo.setLayoutData(gd);    
        	// A name the context does not know, or an empty text, leaves the namespace list empty,
        	// so no namespace can be picked for it.
        	dataSourceCombo.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent e) {
					String name = dataSourceCombo.getText();
					DataSourceConfig c = ICTX.getDataSourceConfig(name);
					if (c != null){
						nameSpaceCombo.setItems(c.getNamespaces());
					}
					else{
						nameSpaceCombo.setItems(new String[0]);
					}
				}
        	});
        }

        // attach control
        {
        	namespaceLabel.setText("NameSpace:");
        	GridData gd = new GridData();
        	gd.horizontalAlignment = GridData.FILL;
        	namespaceLabel.setLayoutData(gd);
        	
        	gd = new GridData();
        	gd.horizontalAlignment = GridData.FILL;
        	gd.grabExcessHorizontalSpace = true;
        	gd.horizontalSpan = 2;
        	
        	nameSpaceCombo.setLayoutData(gd);    
        	nameSpaceCombo.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent e) {
					// ... 触发Robot
					Robot_TableList robot = new Robot_TableList(ICTX);
					robot.run(new IRobotOutputCallback(){
						public void setOutput(Object output) {
							// 获取JdbcModelRootElement元素
							Object input = listViewer.getStructuredViewer().getInput();
							// The tree is only rebuilt when its input is the root model; in every
							// case the viewer is refreshed and traverse runs.
							if (input instanceof JdbcModelRootElement){
								JdbcModelRootElement model = (JdbcModelRootElement) input;
								// 清空
								model.getModelElements().clear();
								// 预处理输出
								if (output != null){
									Document document = (Document) output;
									Element ownerNode = document.getDocumentElement();
									NodeList list = ownerNode.getChildNodes();
									for(int i = 0; i < list.getLength(); i++){
										Node node = list.item(i);
										String nodeName = node.getNodeName();
										// Only child nodes named "Table" become rows, which skips
										// text and other nodes; each row keeps its DOM node so the
										// selection listener can read all of its attributes later.
										if (nodeName.equals("Table")){
											NamedNodeMap attributeMap = node.getAttributes();
											String name = attributeMap.getNamedItem("tableName").getNodeValue();
											JdbcModelWithNodeElement jdbcModelWithNodeElement = new JdbcModelWithNodeElement(name, node);
											model.addModelElement(jdbcModelWithNodeElement);
										}
									}
								}
							}
							// 处理完毕
							listViewer.getStructuredViewer().refresh();
							// Reselects the table named in itemName, if any, once the new rows are
							// in place.
							traverse();
						}

						public boolean beforeRun() {
							String dataSourceName = dataSourceCombo.getText();
							String namespaceName = nameSpaceCombo.getText();
							if (dataSourceName == null || dataSourceName.length() == 0){
								return false;
							}
							if (namespaceName == null || namespaceName.length() == 0){
								return false;
							}
							// The namespace goes onto the robot before the data-source lookup, so
							// a run refused for an unknown data source still leaves it set.
							robot.setNamespace(namespaceName);
							DataSourceConfig dsConfig = ICTX.getDataSourceConfig(dataSourceName);
							if (dsConfig == null){
								return false;
							}
							else{
								// Page 2 later reads this current config's name into the IDE data
								// it saves.
								ICTX.setCurrentDataSourceConfig(dsConfig);
							}
							robot.setDataSourceConfig(dsConfig);
							setErrorMessage(null);
							setMessage(null);
							
							// Replaces the rows with a single pending placeholder; setInput with
							// the same root redraws the tree while the robot fetches tables.
							JdbcModelRootElement input = (JdbcModelRootElement) listViewer.getStructuredViewer().getInput();
							input.getModelElements().clear();
							input.addModelElement(new JdbcModelPendingElement());
							listViewer.getStructuredViewer().setInput(input);
							return true;
						}}
					);
				}
        	});
        }

        // row
        Label label = new Label(group, SWT.NONE);
        label.setText("TableName:");
    	GridData gd = new GridData();
    	gd.horizontalAlignment = GridData.FILL;
    	label.setLayoutData(gd);    	
        final Text tableNameText = new Text(group, SWT.BORDER);
    	gd = new GridData();
    	gd.horizontalAlignment = GridData.FILL;
    	gd.grabExcessHorizontalSpace = true;
    	gd.horizontalSpan = 2;
        tableNameText.setLayoutData(gd);    
        tableNameText.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {
				onQuickSearch(tableNameText.getText());
			}
        	
        });
        // Esc clears the field and the filter, but only when there is text; Enter, keypad Enter
        // and line feed are cancelled with doit=false so this one-line field does not process them
        // further.
        tableNameText.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                if (e.keyCode == 27/*ESC*/) {
                    // 文本框有内容时才清空并取消过滤
                    if (tableNameText.getText().length() != 0) {
                    	tableNameText.setText("");
                        onQuickSearch(null);
                    }
                } 
                else if (e.keyCode == 13/*ENTER*/) {
                    e.doit=false;
                }
                // 屏蔽小键盘回车和换行
                else if (e.keyCode == SWT.KEYPAD_CR) {
                    e.doit=false;   
                } 
                else if (e.keyCode == 10/*LF*/) {
                    e.doit=false;
                } 
            }
        });
    }

    public void traverse() {            
        // 选中当前元素，如果有的话。
        UIFactory.traverse((TreeViewer)listViewer.getStructuredViewer(), itemName);
    }
    
    /**
     * Does nothing until both the filter and the viewer exist; otherwise the new pattern takes
     * effect on the refresh.
     */
    protected void onQuickSearch(String text) {
        if (listFilter == null || listViewer == null)
            return;
        listFilter.setPatternString(text);
        listViewer.getStructuredViewer().refresh();
    }

	@Override
	public void onCurrent() {
		// 初始化界面数据
		if (!uiInitialized){
			uiInitialized = true;
			// Reads the saved IDE data map from the edited object; the keys dataSource, namespace
			// and tableName match what page 2 stores on completion.
			EObject eTable = ICTX.getEObject();
			Map<String, String> ideData = JdbcContract.IDEData.getAll(eTable);
			String dataSource = ideData.get("dataSource");
			String namespace = ideData.get("namespace");
			String tableName = ideData.get("tableName");
			itemName = tableName;
			// 初始化
			if (dataSource != null && dataSource.length() > 0){
				// The namespace is applied only after a non-empty data source, since the namespace
				// list comes from the chosen data source.
				UIFactory.setSelect(dataSourceCombo, dataSource);
				if (namespace != null && namespace.length() > 0){
					UIFactory.setSelect(nameSpaceCombo, namespace);
				}
			}
		}
	}	
	
}
