/*
 * Lets the user pick several database tables at once and set options for generating them. Choosing
 * a data source fills the namespace combo from its config. Choosing a namespace runs a
 * Robot_TableList whose output Document becomes the checkbox table's input and is also stored in
 * ICTX. Each row is an Element whose "checked" attribute mirrors its checkbox, and the page counts
 * as complete while at least one row is checked. The TableName field suggests names from the rows
 * currently in the table, cached behind two timestamps, and the option controls push integer
 * strategies into ICTX.
 */
package com.brivavia.ide.addon.jdbc.feature.tableBatch;

import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc.feature.CheckOperationButtons;
import com.brivavia.ide.addon.jdbc.feature.IRobotOutputCallback;
import com.brivavia.ide.addon.jdbc.feature.project.DataSourceConfig;
import com.brivavia.ide.addon.jdbc.feature.table.Robot_TableList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A single wizard page that shares its state with the rest of the wizard only through ICTX.
 */
class Wizard_BatchTable_Page1 extends WizardPage {
	private static final String PAGE_NAME = Wizard_BatchTable_Page1.class.getName();
	private final InternalContext ICTX;
	private ConditionArea conditionArea;
	private GridOperationArea gridOperationArea;
	private GenerateTableConditionArea generateTableConditionArea;
	private CheckboxTableViewer tableViewer;
	/**
	 * Marks the moment the table's rows last changed; both timestamps start at -1, so no proposal
	 * rebuild happens before the first change.
	 */
	private long lastChangeTimestamp = -1l;
	private long lastProposalItemsTimestamp = -1l;
	/**
	 * Cached proposal names; it stays empty until a namespace has produced rows.
	 */
	private String[] tableNameProposalItems = new String[0];

	protected Wizard_BatchTable_Page1(InternalContext ICTX) {
		super(PAGE_NAME);
		this.ICTX = ICTX;
		this.setTitle("批量创建Table");
		this.setDescription("首先选择DataSource和NameSpace，然后在列表中选择多个数据库表");
		// Stays incomplete until checkPageComplete sees at least one checked row.
		this.setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		// The areas are created in the order they appear top to bottom in the one-column grid.
		// Listeners created earlier refer to tableViewer, which is assigned later; this works
		// because those listeners only run on later user input.
		Composite container = createContainer(parent);
		setControl(container);
		{
			conditionArea = createConditionArea(container);
		}
		{
			gridOperationArea = createGridOperationArea(container);
		}
		{
			tableViewer = createCheckboxTableViewer(container);
		}
		{
			generateTableConditionArea = createGenerateTableConditionArea(container);
		}
	}

	/**
	 * Rebuilds the list only when a change is newer than the last rebuild, reading each table
	 * item's tableName attribute. Table items exist only for rows that pass the viewer filter, so
	 * when "only show checked" is on, the list holds just the checked names.
	 */
	private String[] getTableNameProposalItems() {
		if (lastChangeTimestamp > lastProposalItemsTimestamp) {
			lastProposalItemsTimestamp = System.currentTimeMillis();
			Table table = tableViewer.getTable();
			TableItem[] items = table.getItems();
			List<String> itemNames = new ArrayList<String>(items.length);
			for (TableItem item : items) {
				Element element = (Element) item.getData();
				String name = element.getAttribute("tableName");
				itemNames.add(name);
			}
			tableNameProposalItems = itemNames.toArray(new String[0]);
		}
		return tableNameProposalItems;
	}

	/**
	 * Reads the viewer's check state rather than the "checked" attributes.
	 */
	private void checkPageComplete() {
		Object[] objects = tableViewer.getCheckedElements();
		if (objects.length > 0) {
			setPageComplete(true);
		} else {
			setPageComplete(false);
		}
	}

	/**
	 * Replaces the namespace choices with those of the named config, or with an empty list when no
	 * config has that name.
	 */
	private void action_selectDataSource() {
		Combo dataSourceCombo = conditionArea.dataSourceCombo;
		Combo nameSpaceCombo = conditionArea.nameSpaceCombo;
		String name = dataSourceCombo.getText();
		DataSourceConfig c = ICTX.getDataSourceConfig(name);
		if (c != null) {
			nameSpaceCombo.setItems(c.getNamespaces());
		} else {
			nameSpaceCombo.setItems(new String[] {});
		}
	}

	/**
	 * Creates a new robot on each namespace change. beforeRun returns false and skips the run if
	 * either combo is empty or the data source name resolves to no config.
	 */
	private void action_selectNamespace() {
		final Robot_TableList robot = new Robot_TableList(ICTX);
		robot.run(new IRobotOutputCallback() {

			@Override
			public boolean beforeRun() {
				String dataSourceName = conditionArea.dataSourceCombo.getText();
				String namespaceName = conditionArea.nameSpaceCombo.getText();
				if (dataSourceName == null || dataSourceName.length() == 0) {
					return false;
				}
				if (namespaceName == null || namespaceName.length() == 0) {
					return false;
				}
				// 设置中间变量
				robot.setNamespace(namespaceName);
				// 设置机器人
				DataSourceConfig dsConfig = ICTX.getDataSourceConfig(dataSourceName);
				if (dsConfig == null) {
					return false;
				} else {
					// The current config is stored in ICTX and handed to the robot before it runs,
					// so the run queries the chosen data source.
					ICTX.setCurrentDataSourceConfig(dsConfig);
					robot.setDataSourceConfig(dsConfig);
					// Clears any earlier error or message once the inputs are valid.
					setErrorMessage(null);
					setMessage(null);
					return true;
				}
			}

			@Override
			public void setOutput(Object output) {
				// The robot's output must be a Document, which the content provider casts the same
				// way.
				Document document = (Document) output;
				tableViewer.setInput(document);
				ICTX.setOutput(document);
				// Marking the change after setInput makes the next proposal request rebuild from
				// the new rows. Page completeness is then re-evaluated against those rows.
				action_update_lastChangeTimestamp();
				checkPageComplete();
			}
		});
	}

	/**
	 * The filter asks the viewer for each element's check state when the filters are set; turning
	 * the box off removes all filters.
	 */
	private void action_onlyShowChecked() {
		Button button = gridOperationArea.onlyShowChecked;
		// 过滤只显示checked的
		if (button.getSelection()) {
			ViewerFilter filter = new ViewerFilter() {
				@Override
				public boolean select(Viewer viewer, Object parentElement, Object element) {
					CheckboxTableViewer tableViewer = (CheckboxTableViewer) viewer;
					return tableViewer.getChecked(element);
				}
			};
			tableViewer.setFilters(new ViewerFilter[] { filter });
		}
		// 重置过滤器，恢复原样
		else {
			tableViewer.resetFilters();
		}
	}

	private void action_update_lastChangeTimestamp() {
		lastChangeTimestamp = System.currentTimeMillis();
	}

	/**
	 * Holds the three filter controls so the action methods can read their current values.
	 */
	private class ConditionArea {
		Combo dataSourceCombo;
		Combo nameSpaceCombo;
		Text tableNameText;
	}

	/**
	 * Holds the bulk check buttons and the "only show checked" toggle.
	 */
	private class GridOperationArea {
		CheckOperationButtons buttons;
		Button onlyShowChecked;
	}

	/**
	 * Holds the generation option controls.
	 */
	private class GenerateTableConditionArea {
		Button namespaceCheck;
		Combo nameStrategy;
	}

	private Composite createContainer(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		{
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 1;
			container.setLayout(gridLayout);
		}
		{
			GridData gridData = UIFactory.createGridData_Fill();
			container.setLayoutData(gridData);
		}
		return container;
	}

	/**
	 * Uses four columns, so the DataSource and NameSpace pairs share one row and the TableName
	 * text spans the remaining three columns of the next row.
	 */
	private ConditionArea createConditionArea(Composite container) {
		ConditionArea area = new ConditionArea();
		Group group = new Group(container, SWT.NONE);
		group.setText("Table的过滤条件");
		{
			GridLayout groupLayout = new GridLayout(4, false);
			group.setLayout(groupLayout);
		}
		{
			GridData groupLayoutData = UIFactory.createGridData_Fill();
			groupLayoutData.grabExcessVerticalSpace = false;
			group.setLayoutData(groupLayoutData);
		}
		{
			Label dataSourcelabel = new Label(group, SWT.NONE);
			dataSourcelabel.setText("DataSource:");
			// layoutData
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				dataSourcelabel.setLayoutData(gd);
			}
		}
		// Read-only, so its text is always one of the config names and its ModifyListener fires on
		// each selection.
		Combo dataSourceCombo = new Combo(group, SWT.READ_ONLY);
		{
			// layoutData
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				gd.grabExcessHorizontalSpace = true;
				// The items are the configs' names; action_selectDataSource and beforeRun later
				// look a config up again by that text.
				DataSourceConfig[] configs = ICTX.getDataSourceConfigs();
				String[] names = new String[configs.length];
				for (int i = 0; i < configs.length; i++) {
					DataSourceConfig c = configs[i];
					names[i] = c.getName();
				}
				dataSourceCombo.setItems(names);
				dataSourceCombo.setLayoutData(gd);
			}
			// listener
			{
				dataSourceCombo.addModifyListener(new ModifyListener() {

					@Override
					public void modifyText(ModifyEvent e) {
						action_selectDataSource();
					}
				});
			}
		}
		{
			Label namespaceLabel = new Label(group, SWT.NONE);
			namespaceLabel.setText("NameSpace:");
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				namespaceLabel.setLayoutData(gd);
			}
		}
		Combo nameSpaceCombo = new Combo(group, SWT.READ_ONLY);
		{
			// layoutData
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				gd.grabExcessHorizontalSpace = true;
				nameSpaceCombo.setLayoutData(gd);
			}
			// listener
			{
				nameSpaceCombo.addModifyListener(new ModifyListener() {

					@Override
					public void modifyText(ModifyEvent e) {
						action_selectNamespace();
					}
				});
			}
		}
		{
			Label tableNamelabel = new Label(group, SWT.NONE);
			tableNamelabel.setText("TableName:");
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				tableNamelabel.setLayoutData(gd);
			}
		}
		final Text tableNameText = new Text(group, SWT.BORDER);
		{
			// layoutData
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalSpan = 3;
				tableNameText.setLayoutData(gd);
			}
			{
				// Offers every table name that starts with the typed text, ignoring case. For
				// example, "us" matches "USER" but not "order". Empty text matches every name, and
				// the length check keeps substring from throwing on names shorter than the input.
				IContentProposalProvider contentProposalProvider = new IContentProposalProvider() {

					@Override
					public IContentProposal[] getProposals(String contents, int position) {
						String[] proposals = getTableNameProposalItems();
						ArrayList<IContentProposal> list = new ArrayList<IContentProposal>();
						for (int i = 0; i < proposals.length; i++) {
							if (proposals[i].length() >= contents.length()
									&& proposals[i].substring(0, contents.length()).equalsIgnoreCase(contents)) {
								list.add(new ContentProposal(proposals[i]));
							}
						}
						return list.toArray(new IContentProposal[list.size()]);
					}
				};
				// After an accepted proposal is written into the text, selects the first row whose
				// tableName equals it exactly (case-sensitive), so the user is brought to that
				// table.
				IControlContentAdapter controlContentAdapter = new TextContentAdapter() {

					@Override
					public void setControlContents(Control control, String text, int cursorPosition) {
						super.setControlContents(control, text, cursorPosition);
						Table table = tableViewer.getTable();
						TableItem[] items = table.getItems();
						for (TableItem item : items) {
							Element e = (Element) item.getData();
							String tableName = e.getAttribute("tableName");
							if (text.equals(tableName)) {
								table.setSelection(item);
								break;
							}
						}
					}
				};
				// With PROPOSAL_REPLACE, an accepted name replaces the whole text instead of being
				// inserted at the cursor. Propagated keys still reach the text field while the
				// popup is open.
				ContentProposalAdapter contentProposalAdapter = new ContentProposalAdapter(tableNameText,
						controlContentAdapter, contentProposalProvider, null, null);
				contentProposalAdapter.setPropagateKeys(true);
				contentProposalAdapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
			}
		}
		// construct
		{
			area.dataSourceCombo = dataSourceCombo;
			area.nameSpaceCombo = nameSpaceCombo;
			area.tableNameText = tableNameText;
		}
		return area;
	}

	/**
	 * Lays the bulk check buttons and the toggle out in one horizontal row above the table.
	 */
	private GridOperationArea createGridOperationArea(Composite container) {
		GridOperationArea area = new GridOperationArea();
		Composite buttonsComposite = new Composite(container, SWT.NONE);
		{
			{
				RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
				rowLayout.center = true;
				buttonsComposite.setLayout(rowLayout);
			}
			{
				// layoutData
				GridData layoutData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				buttonsComposite.setLayoutData(layoutData);
			}

		}
		// middle: buttons composite
		CheckOperationButtons buttons = new CheckOperationButtons(buttonsComposite, new CheckOperationButtons.Condition() {

			@Override
			public void onAction(SelectionEvent e) {
				Table table = tableViewer.getTable();
				TableItem[] items = table.getItems();
				for (TableItem item : items) {
					Element element = (Element) item.getData();
					if (item.getChecked()) {
						element.setAttribute(CheckedState.AttributeName, CheckedState.True);
					} else {
						element.setAttribute(CheckedState.AttributeName, CheckedState.False);
					}
				}
				checkPageComplete();
			}

			@Override
			public boolean isCheckable() {
				return true;
			}

			@Override
			public CheckboxTableViewer getCheckboxTableViewer() {
				return tableViewer;
			}

		});
		// Toggling it also marks a change, because the set of visible rows, and with it the
		// proposal list, changes with the filter.
		Button onlyShowChecked = new Button(buttonsComposite, SWT.CHECK);
		{
			onlyShowChecked.setText("仅显示被选中的Table");
			// layoutData
			onlyShowChecked.setLayoutData(new RowData());
			onlyShowChecked.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					action_onlyShowChecked();
					action_update_lastChangeTimestamp();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
		{
			area.buttons = buttons;
			area.onlyShowChecked = onlyShowChecked;
		}
		return area;
	}

	/**
	 * Builds the checkbox table whose rows are the Element children of the robot's Document.
	 */
	private CheckboxTableViewer createCheckboxTableViewer(Composite container) {
		// 表格
		CheckboxTableViewer checkboxViewer = CheckboxTableViewer
				.newCheckList(container, SWT.BORDER | SWT.FULL_SELECTION);
		Table table = checkboxViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		{
			// layoutData
			GridData layoutData = UIFactory.createGridData_Fill();
			table.setLayoutData(layoutData);
		}
		// 内容提供者
		{
			checkboxViewer.setContentProvider(new IStructuredContentProvider() {

				@Override
				public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
				}

				@Override
				public void dispose() {
				}

				@Override
				public Object[] getElements(Object inputElement) {
					Document document = (Document) inputElement;
					Element ownerNode = document.getDocumentElement();
					NodeList list = ownerNode.getChildNodes();
					List<Node> nodeList = new ArrayList<Node>(list.getLength());
					for (int i = 0; i < list.getLength(); i++) {
						Node node = list.item(i);
						if (node instanceof Element) {
							nodeList.add(node);
						}
					}
					return nodeList.toArray();
				}
			});
		}
		// 监听器
		{
			// Keeps the element's "checked" attribute equal to its checkbox whenever the user
			// toggles a single row.
			checkboxViewer.addCheckStateListener(new ICheckStateListener() {

				@Override
				public void checkStateChanged(CheckStateChangedEvent event) {
					Element element = (Element) event.getElement();
					if (event.getChecked()) {
						element.setAttribute(CheckedState.AttributeName, CheckedState.True);
					} else {
						element.setAttribute(CheckedState.AttributeName, CheckedState.False);
					}
				}
			});
		}
		// 构造列
		{
			{
				// The three columns show the namespace, tableName and remarks attributes of each
				// row element.
				TableViewerColumn viewerColumn = new TableViewerColumn(checkboxViewer, SWT.NONE);
				TableColumn column = viewerColumn.getColumn();
				column.setWidth(150);
				column.setText("namespace");
				viewerColumn.setLabelProvider(new AttributeCellLabelProvider("namespace"));
			}
			{
				TableViewerColumn viewerColumn = new TableViewerColumn(checkboxViewer, SWT.NONE);
				TableColumn column = viewerColumn.getColumn();
				column.setWidth(150);
				column.setText("tableName");
				viewerColumn.setLabelProvider(new AttributeCellLabelProvider("tableName"));
			}
			{
				TableViewerColumn viewerColumn = new TableViewerColumn(checkboxViewer, SWT.NONE);
				TableColumn column = viewerColumn.getColumn();
				column.setWidth(150);
				column.setText("remarks");
				viewerColumn.setLabelProvider(new AttributeCellLabelProvider("remarks"));
			}
		}
		// A separate listener re-evaluates page completion after each user check change.
		checkboxViewer.addCheckStateListener(new ICheckStateListener() {

			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				checkPageComplete();
			}
		});
		return checkboxViewer;
	}

	/**
	 * Shows one named attribute of the row's Element as the cell text.
	 */
	class AttributeCellLabelProvider extends CellLabelProvider {
		private String attributeName;

		AttributeCellLabelProvider(String attributeName) {
			this.attributeName = attributeName;
		}

		@Override
		public void update(ViewerCell cell) {
			Element node = (Element) cell.getElement();
			String text = node.getAttribute(attributeName);
			// Guards against a null attribute value so setText always receives a string.
			if (text == null) {
				text = "";
			}
			cell.setText(text);
		}
	}

	/**
	 * Uses three columns: label, strategy combo and namespace checkbox on one row.
	 */
	private GenerateTableConditionArea createGenerateTableConditionArea(Composite container) {
		GenerateTableConditionArea area = new GenerateTableConditionArea();
		Group group = new Group(container, SWT.NONE);
		group.setText("生成Table的选项");
		{
			GridLayout groupLayout = new GridLayout(3, false);
			group.setLayout(groupLayout);
		}
		{
			GridData groupLayoutData = UIFactory.createGridData_Fill();
			groupLayoutData.grabExcessVerticalSpace = false;
			group.setLayoutData(groupLayoutData);
		}
		{
			Label nameStrategyLabel = new Label(group, SWT.NONE);
			nameStrategyLabel.setText("name生成策略");
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				nameStrategyLabel.setLayoutData(gd);
			}
		}
		Combo nameStrategy = new Combo(group, SWT.READ_ONLY);
		{
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				gd.grabExcessHorizontalSpace = true;
				nameStrategy.setLayoutData(gd);
			}
			{
				// The selected index, not the text, is what ICTX receives: 0 for tableName, 1 for
				// namespace_tableName, 2 for custom.
				nameStrategy.setItems(new String[] { "tableName", "namespace_tableName", "custom" });
				nameStrategy.select(0);
			}
			{
				// Added after select(0), so only changes made after the page is built are reported
				// to ICTX.
				nameStrategy.addModifyListener(new ModifyListener() {

					@Override
					public void modifyText(ModifyEvent e) {
						Combo c = (Combo) e.getSource();
						int i = c.getSelectionIndex();
						ICTX.setNameStrategy(i);
					}
				});
			}
		}
		Button namespaceCheck = new Button(group, SWT.CHECK);
		{
			namespaceCheck.setText("在nativeTable属性中包含namespace");
			{
				GridData gd = new GridData();
				gd.horizontalAlignment = SWT.FILL;
				namespaceCheck.setLayoutData(gd);
			}
			{
				namespaceCheck.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						Button c = (Button) e.getSource();
						// Maps the checkbox to an integer strategy: 1 when checked, 0 otherwise.
						int i = -1;
						if (c.getSelection()) {
							i = 1;
						} else {
							i = 0;
						}
						ICTX.setNamespaceStrategy(i);
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
			}
		}
		// construct
		{
			area.namespaceCheck = namespaceCheck;
			area.nameStrategy = nameStrategy;
		}
		return area;
	}

	/**
	 * String values written into each row element's "checked" attribute, so the Document itself
	 * records which tables were selected.
	 */
	static class CheckedState {
		final static String AttributeName = "checked";
		final static String True = "true";
		final static String False = "false";
	}
}
