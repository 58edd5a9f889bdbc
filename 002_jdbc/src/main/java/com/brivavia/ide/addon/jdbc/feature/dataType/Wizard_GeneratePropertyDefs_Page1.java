/*
 * Implements the first wizard page, which shows a filterable tree of JDBC resources with their
 * JdbcNode children and stores the node the user picks in the shared InternalContext.
 * createControl builds the filter text and tree viewer, then preselects the child whose text
 * equals the data type's "jdbc.model" metadata. It then wires three listeners. Typing reschedules
 * a background FilterJob, which switches to the UI thread to push the text into the wildcard
 * filter and refresh. Selection changes go through action_setCurrentJdbcNode, which sets the node
 * and page completion. A double click moves to the next page once the page is complete.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.JdbcContract;
import com.brivavia.ide.addon.jdbc.feature.ICurrentable;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

class Wizard_GeneratePropertyDefs_Page1 extends WizardPage implements
		ICurrentable {
	private static final String PAGE_NAME=Wizard_GeneratePropertyDefs_Page1.class.getName();
	/**
	 * Shared wizard context: this page writes the chosen node into it and reads the data type
	 * being edited, and page two reads both back.
	 */
	private InternalContext ICTX;
	private Text text_filter;
	
	private TreeViewer treeViewer_jdbc;
	/**
	 * 按名称过滤节点
	 */
	private Wizard_GeneratePropertyDefs_Page1_Filter wildCardFilter;
	/**
	 * One job instance is reused for every keystroke, so cancel followed by schedule replaces a
	 * pending filter run instead of queuing several.
	 */
	private FilterJob job_filter;

	Wizard_GeneratePropertyDefs_Page1(InternalContext ICTX) {
		super(PAGE_NAME);
		this.setImageDescriptor(ImageFactory.getImageDescriptor("Wizard_JdbcElements"));
		this.setTitle("第一步：选择JdbcModel");
		this.setDescription("在下面的树形列表中选择一个JdbcModel");
		this.ICTX=ICTX;
		job_filter=new FilterJob();
	}
	
	/**
	 * Runs when the page becomes current. Dropping the result data type discards what page two
	 * built, so moving forward again rebuilds it. Completion follows whether the context already
	 * holds a node.
	 */
	public void onCurrent(){
		this.ICTX.setResult_DataType(null);
		if(this.ICTX.getNode()!=null){
			this.setPageComplete(true);	
		}else{
			this.setPageComplete(false);
		}
	}

	public void createControl(Composite parent) {
		Composite contents=this.createContainer(parent);
		this.setControl(contents);
		Label label=new Label(contents,SWT.NONE);
		label.setText("Filter:");
		this.text_filter=this.createText_Filter(contents);
		Tree choiceTree=this.createChoiceTree(contents);
		this.treeViewer_jdbc=this.createTreeViewer_jdbc(choiceTree);
		this.wildCardFilter=new Wizard_GeneratePropertyDefs_Page1_Filter();
		this.treeViewer_jdbc.addFilter(this.wildCardFilter);
		// Expanding first makes the viewer create the child items, which the preselection loop
		// below reads straight from the widget tree.
		this.treeViewer_jdbc.expandAll();
		// 预选当前DataType所关联的JdbcModel
		EObject eDataType=this.ICTX.getEObject();
		// Only direct children of root items are compared, by their shown text. break leaves only
		// the inner loop, so a later root with a matching child moves the selection. The selection
		// listener is attached further down, so this step only highlights the item and does not
		// set the context node.
		String model=JdbcContract.MetaData.get(eDataType,"jdbc.model");
		if(null!=model && model.length()>0){
			TreeItem[] rootItems=this.treeViewer_jdbc.getTree().getItems();
			for(TreeItem item:rootItems){
				TreeItem[] children=item.getItems();
				for(TreeItem child:children){
					if(child.getText().equals(model)){
						this.treeViewer_jdbc.getTree().setSelection(child);
						break;
					}
				}
			}
		}
		// Each edit cancels a filter run that has not started yet and schedules a new one, which
		// reads whatever text is current when it runs.
		this.text_filter.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e){
				job_filter.cancel();
				if(wildCardFilter!=null){
					 job_filter.schedule();
				}
			}			
		});
		// Only the first selected element counts, even though the tree allows multiple selection.
		// A root resource or an empty selection clears the node and makes the page incomplete.
		this.treeViewer_jdbc.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				Object selectObject = selection.getFirstElement();
				
				if (selectObject instanceof JdbcNode) {
					JdbcNode node = (JdbcNode) selectObject;
					action_setCurrentJdbcNode(node);
				} else {
					action_setCurrentJdbcNode(null);
				}
			}
		});
		
		// Works as a shortcut for Next and does nothing until a JdbcNode is selected.
		this.treeViewer_jdbc.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event) {
				if(Wizard_GeneratePropertyDefs_Page1.this.isPageComplete()){
					IWizardPage nextPage=Wizard_GeneratePropertyDefs_Page1.this.getNextPage();
					Wizard_GeneratePropertyDefs_Page1.this.getContainer().showPage(nextPage);
				}
			}
			
		});

	}
	
	private Text createText_Filter(Composite parent){
		// Search style with a cancel icon gives a clearable field; it fills the second grid column
		// beside the Filter label.
		Text text_filter=new Text(parent,SWT.SINGLE|SWT.BORDER|SWT.SEARCH|SWT.ICON_CANCEL);
		text_filter.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text_filter;
	}


	private Composite createContainer(Composite parent) {
		Composite contents = new Composite(parent, SWT.NONE);
		// 窗体布局-----------------------------------
		GridLayout contentsGridLayout = new GridLayout();
		// Two columns let the label and filter text share a row while the tree spans both.
		contentsGridLayout.numColumns = 2;
		contents.setLayout(contentsGridLayout);
		// 窗体布局数据-------------------------------
		GridData contentsGridData = new GridData();
		contentsGridData.horizontalAlignment = GridData.FILL;
		contentsGridData.verticalAlignment = GridData.FILL;
		contents.setLayoutData(contentsGridData);
		return contents;
	}
	private Tree createChoiceTree(Composite parent) {
		Tree choiceTree = new Tree(parent, SWT.BORDER | SWT.MULTI);
		GridData choiceTableGridData = new GridData();
		choiceTableGridData.verticalAlignment = GridData.FILL;
		choiceTableGridData.horizontalAlignment = GridData.FILL;
		choiceTableGridData.grabExcessHorizontalSpace = true;
		choiceTableGridData.grabExcessVerticalSpace = true;
		// Spanning both columns puts the tree on its own row below the filter, taking all
		// remaining space.
		choiceTableGridData.horizontalSpan = 2;
		choiceTree.setLayoutData(choiceTableGridData);
		return choiceTree;
	}
	private TreeViewer createTreeViewer_jdbc(Tree choiceTree) {
		TreeViewer treeViewer = new TreeViewer(choiceTree);
		ITreeContentProvider contentProvider = new Wizard_GeneratePropertyDefs_Page1_ContentProvider(
				this.ICTX);
		treeViewer.setContentProvider(contentProvider);
		IBaseLabelProvider labelProvider = new Wizard_GeneratePropertyDefs_Page1_CellLabelProvider();
		treeViewer.setLabelProvider(labelProvider);
		// The input is a bare placeholder object and carries no data itself.
		treeViewer.setInput(new Object());
		return treeViewer;
	}
	
	/**
	 * Background system job, hidden from progress display, that applies the filter text. run
	 * starts on a worker thread, so every widget access is wrapped in syncExec on the UI thread.
	 * Exceptions are only printed, and the job always reports OK.
	 */
	private class FilterJob extends Job {
		public FilterJob(){
			super("Items filtering");
			setSystem(true);
		}
		protected IStatus run(IProgressMonitor monitor){
		    Display.getDefault().syncExec(new Runnable(){
		        public void run(){
		     		try{
		     			String name=Wizard_GeneratePropertyDefs_Page1.this.text_filter.getText();
		     			Wizard_GeneratePropertyDefs_Page1.this.wildCardFilter.setMatchText(name);
						Wizard_GeneratePropertyDefs_Page1.this.treeViewer_jdbc.refresh();
						// Refresh can leave newly shown children collapsed, so the tree is
						// expanded again to show matches under each root.
						Wizard_GeneratePropertyDefs_Page1.this.treeViewer_jdbc.expandAll();
		     		}catch(Exception e){
						e.printStackTrace();
		     		}
		        }
		    });
			return Status.OK_STATUS;
		}
	}
	/**
	 * 用户选择JdbcModel
	 */
	private void action_setCurrentJdbcNode(JdbcNode node){
		// A null node is stored in the context as well and marks the page incomplete; any non-null
		// node completes the page.
		this.ICTX.setNode(node);
		if(node==null){
			this.setPageComplete(false);
		}else{
			this.setPageComplete(true);
		}
	}
}
