/*
 * Builds the Joins tab of the composite-table editor from three parts. The first is a toolbar with
 * add and delete entries. The second is a one-level tree showing the value stored under
 * Wrapper.Joins on the context's object. The third is a property provider keyed on that same path.
 * The tree gets its rows from CTabItem_Joins_ContentProvider and its labels from
 * DBModelPropertiesEditor_LabelProvider, and it accepts drag and drop through the tab's editing
 * domain. action_add creates a Join in the model, then refreshes and selects it, so
 * constructNavigationViewer must have set navigationViewer before action_add is called.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.UIFactory;
import com.brivavia.ide.addon.jdbc.feature.dbmodel.DBModelPropertiesEditor_LabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.editor.DoradoDomainViewerDropAdapter;
import com.brivavia.ide.internal.swt.nebula.NebulaToolbar;
import com.brivavia.ide.internal.swt.nebula.ToolbarItem;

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

public class CTabItem_Joins extends CTabItem_Abstract{

	ToolbarItem			item_add;
	ToolbarItem			item_delete;

	public CTabItem_Joins(CTabFolder parent, int style,InternalContext ICTX){
		super(parent,style,ICTX);
	}
	@Override
	protected void init(){
		setText("Joins");
		setImage(ImageFactory.getImage("Model_CompositeTable_Joins"));
	}
	protected void constructToolBar(Composite container){
		NebulaToolbar toolBar = new NebulaToolbar(container, SWT.NONE);
		toolBar.setLayout(UIFactory.createGridLayout());
		toolBar.setMode(1);
		GridData toolBarData = new GridData();
		// The toolbar gets a fixed height hint but stretches across the full width of its
		// container.
		toolBarData.heightHint = 29;
		toolBarData.grabExcessHorizontalSpace = true;
		toolBarData.horizontalAlignment = GridData.FILL;
		toolBar.setLayoutData(toolBarData);

		item_add = new ToolbarItem(toolBar, SWT.NONE);
		item_add.setText("添加Join");
		item_add.setImage(ImageFactory.getImage("Action_Add"));

		item_delete = new ToolbarItem(toolBar, SWT.NONE);
		item_delete.setText("删除Join");
		item_delete.setImage(ImageFactory.getImage("Action_Delete"));
	}
	protected void constructPropertyProvider(){
		propertyProvider = new CTabItem_Joins_PropertyProvider(ICTX);
	}
	protected void constructNavigationViewer(Composite parent){
		Tree tree = null;
		GridData gridData = null;

		 // FULL_SELECTION lets a click anywhere on a row select it; lines and headers are hidden
		 // because the tree shows a single unlabeled column of items.
		 tree = new Tree(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		 tree.setLinesVisible(false);
		 tree.setHeaderVisible(false);
		 gridData = UIFactory.createGridData_Fill();
		 gridData.widthHint = 110;
		 tree.setLayoutData(gridData);
		 navigationViewer = new TreeViewer(tree);

		 IContentProvider contentProvider = new CTabItem_Joins_ContentProvider(ICTX); 
		 navigationViewer.setContentProvider(contentProvider);
		 
		 CellLabelProvider labelProvider = new DBModelPropertiesEditor_LabelProvider();
		 navigationViewer.setLabelProvider(labelProvider);

		 EObject eQuery = (EObject)ICTX.getEObject();
		 // The input is the Wrapper.Joins value of the edited object, so the tree's rows are
		 // whatever the content provider reports as children of that value.
		 Object eJoins = ModelFactory.getAttributeValue(eQuery,"Wrapper.Joins");
		 navigationViewer.setInput(eJoins);

		 // Drag and drop both use LocalTransfer, so items move only within the running
		 // application; drops are applied through DoradoDomainViewerDropAdapter with the tab's
		 // editing domain.
		 int dndOperations = DND.DROP_MOVE  | DND.DROP_COPY  | DND.DROP_LINK;
		 Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance() }; 
		 navigationViewer.addDragSupport(dndOperations, transfers,new ViewerDragAdapter(navigationViewer)); 
		 navigationViewer.addDropSupport(dndOperations, transfers, new DoradoDomainViewerDropAdapter(ICTX.getAdapter(), editingDomain, navigationViewer));
	}
	public void action_add(String eNewClassName){
		EObject eQuery = (EObject)ICTX.getEObject();
		DoradoRulesConfig rule = ICTX.getRuleConfig();
		// The match is case-sensitive: "Join" creates an entry, while "join" or any other name
		// does nothing.
		if("Join".equals(eNewClassName)){
			EObject newObject = ModelFactory.createEChildObject_inList(eQuery,"Wrapper.Joins",eNewClassName,rule);
			StructuredSelection selection = new StructuredSelection(newObject);
			// The refresh must come before setSelection so the viewer already has an item for the
			// new object; the true flag scrolls that item into view.
			navigationViewer.refresh();
			navigationViewer.setSelection(selection,true);
		}
	}

}
