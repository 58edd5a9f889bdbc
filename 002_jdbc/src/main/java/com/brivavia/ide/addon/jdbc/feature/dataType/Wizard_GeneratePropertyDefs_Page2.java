/*
 * Implements the second wizard page, which builds a DataType from the node chosen on page one.
 * Here the user names it and checks and edits its columns in a table. Each time the page becomes
 * current, onCurrent has the context create a JDBC model and a data type, resets the name field
 * and loads the data type's columns unchecked. The page is complete only while at least one row is
 * checked; both check toggles and the operation buttons re-test this. onComplete keeps the checked
 * columns as the data type's elements, then asks the context to reset metadata and IDE data and
 * replace the model.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc.feature.CheckOperationButtons;
import com.brivavia.ide.addon.jdbc.feature.ICompletable;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.common.editor.properties.edit.celleditor.ListComboxCellEditor;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class Wizard_GeneratePropertyDefs_Page2 extends WizardPage implements
		ICurrentable,ICompletable {
	private static final String PAGE_NAME=Wizard_GeneratePropertyDefs_Page2.class.getName();
	private InternalContext ICTX;
	private Text nameText;
	private Button sameNameCheck;
	/**
	 * Table of the data type's column objects; its checked rows become the kept properties.
	 */
	private CheckboxTableViewer columnsViewer;
	public Wizard_GeneratePropertyDefs_Page2(InternalContext ICTX) {
		super(PAGE_NAME);
		this.setImageDescriptor(ImageFactory.getImageDescriptor("Wizard_JdbcElements"));
		this.setTitle("第二步：配置DataType");
		this.setDescription("首先设置DataType的name，然后在列表中选择和编辑字段");
		this.ICTX=ICTX;
		this.setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite container=this.createContainer(parent);
		this.setControl(container);
		this.layoutUI(container);
		this.initEvents();
	}
	
	public void onCurrent(){
		// The jdbc model and data type are created anew on every visit, so edits made before going
		// back are not carried over.
		EObject jdbcModel=this.ICTX.createEJdbcModel();
		EObject dataType=this.ICTX.createEDataType(jdbcModel);
		this.ICTX.setResult_DataType(dataType);
		// Turning the box on and calling action_sameName fills the field with the node's name and
		// disables it. setSelection does not trigger the selection listener, so the call is made
		// here directly.
		this.sameNameCheck.setSelection(true);
		this.action_sameName();
		// When the context has an EObject, its name then overwrites the field. Each setText fires
		// the modify listener, which writes the text back into that EObject.
		EObject eModel=this.ICTX.getEObject();
		if(eModel!=null){
			String name=ModelFactory.getName(eModel);
			this.nameText.setText(name);	
		}
		// New input creates fresh rows, all unchecked, so the page is marked incomplete until the
		// user checks a column.
		this.columnsViewer.setInput(dataType);
		this.columnsViewer.refresh();
		this.setPageComplete(false);
	}
	
	public void onComplete(){
		// Checked elements are captured into an array before the property list is cleared, so they
		// stay available even if that list is the one the table shows.
		Object[] objects=this.columnsViewer.getCheckedElements();
		// 只保留勾选的字段
		EObject eDataType=this.ICTX.getEObject();
		EList<EObject> eProperties=(EList<EObject>)ModelFactory.getAttributeValue(eDataType,"DataType-Element");
		// Clearing and re-adding keeps only the checked columns, in table order.
		eProperties.clear();
		for(Object object:objects){
			EObject eProperty=(EObject)object;
			eProperties.add(eProperty);
		}
		this.ICTX.resetMetaData();
		this.ICTX.resetIdeData(null);
		this.ICTX.replaceModel();
	}
	
	/**
	 * Lays the two-column grid out row by row: name label and text, an empty filler label and the
	 * same-name box, the operation buttons spanning both columns, then the table spanning both.
	 */
	private void layoutUI(Composite container){
		// 名称
		Label nameLabel = new Label(container, SWT.NONE);
		nameLabel.setText("Name：");
		this.nameText = new Text(container, SWT.BORDER);
		this.nameText.setLayoutData( new GridData(SWT.FILL,SWT.CENTER,true, false, 1, 1));
		new Label(container, SWT.NONE);
		this.sameNameCheck = new Button(container, SWT.CHECK);
		this.sameNameCheck.setText("与JdbcModel相同");
		Composite buttonsComposite = new Composite(container, SWT.NONE);
		buttonsComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
		buttonsComposite.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true, false, 2, 1
				));
		// The condition returns columnsViewer through a getter because the viewer is created only
		// after the buttons. onAction re-tests completion after a bulk check action.
		new CheckOperationButtons(
				buttonsComposite, new CheckOperationButtons.Condition() {
					public boolean isCheckable() {
						return true;
					}
					public CheckboxTableViewer getCheckboxTableViewer() {
						return Wizard_GeneratePropertyDefs_Page2.this.columnsViewer;
					}
					public void onAction(SelectionEvent e) {
						Wizard_GeneratePropertyDefs_Page2.this.checkPageComplete();
					}
				});
		this.columnsViewer = this.createColumnsViewer(container);
		this.columnsViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				Wizard_GeneratePropertyDefs_Page2.this.checkPageComplete();
			}
		});

	}
	/**
	 * Copies the node's name into the field when a node is set, and always disables the field so
	 * the name cannot be typed.
	 */
	private void action_sameName(){
		JdbcNode node=this.ICTX.getNode();
		if(node!=null){
			String name=node.getName();
			this.nameText.setText(name);
		}
		this.nameText.setEnabled(false);
	}
	/**
	 * Complete exactly when at least one row is checked.
	 */
	private void checkPageComplete() {
		if (this.columnsViewer.getCheckedElements().length > 0) {
			this.setPageComplete(true);
		} else {
			this.setPageComplete(false);
		}
	}
	private void initEvents(){
		this.sameNameCheck.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (Wizard_GeneratePropertyDefs_Page2.this.sameNameCheck
						.getSelection()) {
					Wizard_GeneratePropertyDefs_Page2.this.action_sameName();
				} else {
					// Unchecking restores the name of the context's raw EObject and re-enables the
					// field for typing.
					EObject eObject=Wizard_GeneratePropertyDefs_Page2.this.ICTX.getRawEObject();
					String name=ModelFactory.getName(eObject);
					Wizard_GeneratePropertyDefs_Page2.this.nameText.setEnabled(true);
					Wizard_GeneratePropertyDefs_Page2.this.nameText.setText(name);
				}
			}
		});
		// Fires on every change, including programmatic setText calls, and writes the name into
		// the context's EObject using the rule config.
		this.nameText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				String text=Wizard_GeneratePropertyDefs_Page2.this.nameText.getText();
				EObject eObject=Wizard_GeneratePropertyDefs_Page2.this.ICTX.getEObject();
				ModelFactory.setValue(eObject, Wizard_GeneratePropertyDefs_Page2.this.ICTX.getRuleConfig(), "name", text);
			}	
		});
	}
	private Composite createContainer(Composite parent) {
		Composite contents = new Composite(parent, SWT.NONE);
		// 窗体布局-----------------------------------
		GridLayout contentsGridLayout = new GridLayout();
		contentsGridLayout.numColumns = 2;
		contents.setLayout(contentsGridLayout);
		// 窗体布局数据-------------------------------
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = GridData.FILL;
		contentsGridData.verticalAlignment = GridData.FILL;
		contents.setLayoutData(contentsGridData);
		return contents;
	}
	/**
	 * Builds a check list with three columns: name is read-only, dataType is edited with a list
	 * combo, and label with a text editor.
	 */
	private CheckboxTableViewer createColumnsViewer(Composite container) {
		int flag = SWT.BORDER | SWT.FULL_SELECTION;
		CheckboxTableViewer viewer = CheckboxTableViewer
				.newCheckList(container, flag);
		Table columnsTable = viewer.getTable();
		columnsTable.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true, 2, 1));
		columnsTable.setHeaderVisible(true);
		columnsTable.setLinesVisible(true);
		viewer.setContentProvider(new IStructuredContentProvider(){
			public Object[] getElements(Object inputElement) {
				// A null input yields no rows; otherwise the rows are the data type's list value
				// from ModelFactory.
				if(inputElement!=null){
					EObject eDataType=(EObject)inputElement;
					EList<EObject> eColumns=ModelFactory.getListValue(eDataType);
					return eColumns.toArray();
				}else{
					return new Object[0];
				}
			}
			public void dispose() {
			}
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});
		TableViewerColumn nameViewerColumn=new TableViewerColumn(viewer,SWT.NONE);
		TableColumn nameColumn=nameViewerColumn.getColumn();
		nameColumn.setWidth(150);
		nameColumn.setText("name");
		nameViewerColumn.setLabelProvider(new CellLabelProvider(){
			public void update(ViewerCell cell) {
				// Row data is the column EObject; a null name is shown as empty text.
				EObject eColumn=(EObject)cell.getViewerRow().getItem().getData();
				String text=ModelFactory.getName(eColumn);
				if(text==null){
					text="";
				}
				cell.setText(text);
			}	
		});
		TableViewerColumn dataTypeViewerColumn=new TableViewerColumn(viewer,SWT.NONE);
		TableColumn dataTypeColumn=dataTypeViewerColumn.getColumn();
		dataTypeColumn.setWidth(150);
		dataTypeColumn.setText("dataType");
		dataTypeViewerColumn.setLabelProvider(new CellLabelProvider(){
			public void update(ViewerCell cell) {
				EObject eColumn=(EObject)cell.getViewerRow().getItem().getData();
				String text=ModelFactory.getValue(eColumn,"dataType");
				if(text==null){
					text="";
				}
				cell.setText(text);
			}	
		});
		dataTypeViewerColumn.setEditingSupport(new EditingSupport(viewer){
			private CellEditor enumEditor;
			protected CellEditor getCellEditor(Object element) {
				// The editor is built on the first edit, offering the base data types, and reused.
				if(this.enumEditor==null){
					String[] emuValues=UIFactory.getBaseDataTypes();
					this.enumEditor=UIFactory.createEnumCellEditor(viewer.getTable(), emuValues);
				}
				return this.enumEditor;
			}
			protected boolean canEdit(Object element) {
				return true;
			}
			protected Object getValue(Object element) {
				// A missing dataType is given to the editor as empty text.
				EObject eColumn=(EObject)element;
				String text=ModelFactory.getValue(eColumn,"dataType");
				if(text==null){
					text="";
				}
				return text;
			}
			protected void saveCellEditorValue(CellEditor cellEditor,
					ViewerCell cell) {
				// Takes the editor's text instead of its value. The cast requires UIFactory to
				// return a ListComboxCellEditor.
				ListComboxCellEditor listCellEditor=(ListComboxCellEditor)cellEditor;
				String text=listCellEditor.getText();
				Object element=cell.getElement();
				this.setValue(element,text);
			}
			protected void setValue(Object element, Object value) {
				EObject eColumn=(EObject)element;
				ModelFactory.setValue(eColumn, Wizard_GeneratePropertyDefs_Page2.this.ICTX.getRuleConfig(), "dataType", (String)value);
				// Updating only this element repaints its row so the new data type shows at once.
				viewer.update(eColumn, null);
			}	
		});
		TableViewerColumn labelViewerColumn=new TableViewerColumn(viewer,SWT.NONE);
		TableColumn labelColumn=labelViewerColumn.getColumn();
		labelColumn.setWidth(150);
		labelColumn.setText("label");
		labelViewerColumn.setLabelProvider(new CellLabelProvider(){
			public void update(ViewerCell cell) {
				EObject eColumn=(EObject)cell.getViewerRow().getItem().getData();
				String text=ModelFactory.getValue(eColumn,"label");
				if(text==null){
					text="";
				}
				cell.setText(text);
			}	
		});
		labelViewerColumn.setEditingSupport(new EditingSupport(viewer){
			private CellEditor textEditor;
			protected CellEditor getCellEditor(Object element) {
				// One text editor is created on first use and shared by all rows.
				if(this.textEditor==null){
					this.textEditor=new TextCellEditor(viewer.getTable(),SWT.BORDER);
				}
				return this.textEditor;
			}
			protected boolean canEdit(Object element) {
				return true;
			}
			protected Object getValue(Object element) {
				EObject eColumn=(EObject)element;
				String text=ModelFactory.getValue(eColumn,"label");
				if(text==null){
					text="";
				}
				return text;
			}
			protected void setValue(Object element, Object value) {
				EObject eColumn=(EObject)element;
				// Both branches pass the value to the model; null keeps its own call, with no
				// cast.
				if(value==null){
					ModelFactory.setValue(eColumn, Wizard_GeneratePropertyDefs_Page2.this.ICTX.getRuleConfig(), "label", null);	
				}else{
					ModelFactory.setValue(eColumn, Wizard_GeneratePropertyDefs_Page2.this.ICTX.getRuleConfig(), "label", (String)value);	
				}
				// Repaints just the edited row so the new label appears.
				viewer.update(eColumn, null);
			}	
		});
		return viewer;
	}
}
