/*
 * Lists and edits the custom properties of the selected model object in a Name/Value tree, where
 * composite properties of type "Open" hold named child entries. refresh reapplies the columns,
 * content, filter and a name sorter, and decides whether adding is allowed. handleAddModify either
 * appends a uniquely named "key" child to an Open property through setPropertyValue or asks for a
 * name and value in a CreatePropertyDialog. handleDeleteModify removes a top-level property or one
 * child of an Open property. Changes to the model object are executed as EMF commands on the
 * part's editing domain.
 */
package com.brivavia.ide.common.editor.properties.sections;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.dialog.CreatePropertyDialog;
import com.brivavia.ide.common.editor.properties.sections.sorter.PropertyTreeViewerSorter;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

public abstract class PropertiesPropertySection extends AbstractTreePropertySection {

	/**
	 * Only holds a dialog created during the current handleAddModify call; it is reset at the
	 * start so a dialog from an earlier call is not reopened.
	 */
	protected CreatePropertyDialog createPropertyDialog;
	/**
	 * The tree selection captured by the last handleAddModify call.
	 */
	protected IStructuredSelection selection;
	
	public  PropertiesPropertySection() {
		super();
		this.clientType=1;
	}
	
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		
	}
	
	public void refresh() {
		super.refresh();
		// When the model object has no "supportCustomProperties" feature, adding is allowed only
		// for objects whose EClass is named "Entity". When it has that feature, the add button
		// keeps the state the superclass refresh left.
		EStructuralFeature feature = DoradoECoreUtils.getFeature(eObject, "supportCustomProperties");
		if(feature==null){
			if(eObject.eClass().getName().equals("Entity")){
				this.addButton.setEnabled(true);
			}else{
				this.addButton.setEnabled(false);
			}
		}
		this.removeButton.setEnabled(false);
		this.nameTreeViewerColumn.setLabelProvider((CellLabelProvider) this.getPropertyNameColumnLabelprovider());
		this.nameTreeViewerColumn.setEditingSupport(this.getPropertyNameEditingSupport());
		// Built once and reused across refreshes.
		if(cSorter==null){
			cSorter = new PropertyTreeViewerSorter(treeViewer, nameTreeViewerColumn) {

				@Override
				protected int doCompare(Viewer viewer, Object e1, Object e2) {
					String name1 = null;
					String name2 = null;
					// Names come from an EAttribute, a Property descriptor or the "name" attribute
					// of any other EObject; anything else leaves the name null.
					if (e1 instanceof EAttribute) {
						name1 = ((EAttribute) e1).getName();
					} else if (e1 instanceof Property) {
						name1 = ((Property) e1).getName();
					} else if(e1 instanceof EObject){
						name1 = (String)DoradoECoreUtils.eGet(e1, "name");
					}
					if (e2 instanceof EAttribute) {
						name2 = ((EAttribute) e2).getName();
					} else if (e2 instanceof Property) {
						name2 = ((Property) e2).getName();
					} else if(e2 instanceof EObject){
						name2 = (String)DoradoECoreUtils.eGet(e2, "name");
					}
					// If either name is missing the pair counts as equal instead of throwing.
					if (name1 != null && name2 != null) {
						return name1.compareToIgnoreCase(name2);
					}
					return 0;
				}

			};
		}
		this.valueTreeViewerColumn.setLabelProvider((CellLabelProvider) this.getPropertyValueColumnLabelProvider());
		this.valueTreeViewerColumn.setEditingSupport(this.getPropertyValueEditingSupport());
		this.treeViewer.setContentProvider(getPropertyContentProvider());
		this.treeViewer.setInput(this.getElements().toArray());;
		this.treeViewer.addFilter(this.getFilter());
		// Clearing the filter text on each refresh shows every property again.
		filterText.setText("");
		cSorter.setSorter(cSorter,0);

	}

	/**
	 * Dispatches on the selection: an Open composite Property gains a new child entry, any other
	 * Property is only refreshed, and a selected model object or an empty selection opens the
	 * create dialog.
	 */
	public void handleAddModify() {
		try {
			if (createPropertyDialog != null) {
				createPropertyDialog = null;
			}
			selection = (IStructuredSelection) this.treeViewer.getSelection();
			if (!selection.isEmpty()) {
				Object element = selection.getFirstElement();
				if (element instanceof Property) {
					Property property = (Property)element;
					Enum<?> type = property.getCompositeType();
					if(type!=null){
						String typeStr = type.name();
						// Only the type name "Open" adds a child; other composite types get the
						// refresh alone.
						if(typeStr.equals("Open")){
							setPropertyValue(element);
						}
					}
					treeViewer.refresh(element,true); 
					((IDoradoTabbedPropertySheetPageContributor) this.getPart()).setNeedPropertySheetPageRefresh(false);
				} else if (element instanceof EObject) {
					createPropertyDialog = new CreatePropertyDialog(PlatformUI
							.getWorkbench().getActiveWorkbenchWindow()
							.getShell());
				}
			} else {
				createPropertyDialog = new CreatePropertyDialog(PlatformUI
						.getWorkbench().getActiveWorkbenchWindow().getShell());
			}
			// The dialog is null for a Property row, so only the dialog path reaches this. On OK,
			// a new Property with the entered name and value is added to the section's model
			// object.
			if (createPropertyDialog != null
					&& createPropertyDialog.open() == Window.OK) {
				EObject eObj = DoradoECoreUtils.create(getConfig(),"Property");
				eObj.eSet(DoradoECoreUtils.getFeature(eObj,"name"), createPropertyDialog.getName());
				eObj.eSet(DoradoECoreUtils.getFeature(eObj,"value"), createPropertyDialog.getValue());
				EditingDomain editingDomain =(EditingDomain) getPart().getAdapter(EditingDomain.class);
				 AddCommand command =(AddCommand) AddCommand.create(editingDomain, eObject,getConfig().getPropertyEClass(), eObj);
				 editingDomain.getCommandStack().execute(command);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Top-level rows are removed directly from the model object. Child rows are removed only when
	 * their parent is an Open composite Property; otherwise no command is created and nothing
	 * changes.
	 */
	public void handleDeleteModify() {
		try{
			RemoveCommand  removeCommand=null;
			EditingDomain editingDomain =(EditingDomain) getPart().getAdapter(EditingDomain.class);
			 Object element = tree.getSelection()[0].getData();
			 TreeItem parent = tree.getSelection()[0].getParentItem();
			if(parent!=null){
				Object parentElement = parent.getData();
				Enum<?> type=null;
				EObject propertyObj = null;
				if(parentElement instanceof Property ){
					 type = ((Property)parentElement).getCompositeType();
					 propertyObj = DoradoECoreUtils.getPropertyFeature(eObject,(Property)parentElement);
				}
				if(type!=null){
					String typeStr = type.name();
					if(typeStr.equals("Open")){
						List objs = DoradoECoreUtils.getChildren(propertyObj);
						// Example: take an Open property "params" with children key and key1.
						// Deleting key1 removes just that child from the stored params object,
						// while deleting the only remaining child removes the whole params object
						// from the model object.
						if(objs.size()==1){
							removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, this.eObject,getConfig().getPropertyEClass(),propertyObj);
						}else{
							// Both the parent and the child are found again by name, the child by
							// the row's "name" attribute.
							EObject parObj = DoradoECoreUtils.getPropertyRefercence(this.eObject, ((Property)parentElement).getName());
							propertyObj = DoradoECoreUtils.getPropertyRefercence(parObj, (String)DoradoECoreUtils.eGet(element, "name"));
							removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain,parObj,getConfig().getPropertyEClass(), propertyObj);
						}
						
					}
				}
			}else{
				removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, this.eObject,getConfig().getPropertyEClass(),element);
			}
			 // Skipped when no command was built, leaving the model unchanged.
			 if(removeCommand!=null)
	            editingDomain.getCommandStack().execute(removeCommand);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Refreshes from the tree's data, so an empty selection after the removal does not throw.
		treeViewer.refresh(tree.getData(),true); 
		((IDoradoTabbedPropertySheetPageContributor) this.getPart()).setNeedPropertySheetPageRefresh(false);
		
		
	}
	
	
	@Override
	public void createTreeColumn() {
		nameTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		nameTreeViewerColumn.getColumn().setText("Name");
		nameTreeViewerColumn.getColumn().setWidth(180);
		valueTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		valueTreeViewerColumn.getColumn().setWidth(120);
		valueTreeViewerColumn.getColumn().setText("Value");
	}
	
	
	/**
	 * Adds a child entry to the stored object of an Open Property, creating that stored object
	 * first when the model object has none yet.
	 */
	@SuppressWarnings("unchecked")
	protected void setPropertyValue(Object element){
		try {
			EditingDomain editingDomain =(EditingDomain) getPart().getAdapter(EditingDomain.class);
			EObject propertyObj =  DoradoECoreUtils.getPropertyFeature(eObject,(Property)element);
			EObject aobj = DoradoECoreUtils.create(getConfig(),"Property");
			// Candidate names are "key", then "key1", "key2" and so on.
			String name = "key";
			String bname = name;
			int index = 1;
			List objs = DoradoECoreUtils.getChildren(propertyObj);
			// append a counter until the key name is unique among the children
			while (findPropertyMember(objs,
					name) != null) {
				// Example: with children named key and key1, the loop moves to key1 (index becomes
				// 2), then to key2 (index becomes 3), and stops because key2 is free.
				name = bname + index;
				index++;
			}
			DoradoECoreUtils.eSet(aobj, "name",name);
			// Without a stored object, a new Property named after the descriptor is built with the
			// key child already appended. It is added in one CreateChildCommand, and the return
			// below skips the AddCommand.
			if(propertyObj==null){
				propertyObj = DoradoECoreUtils.create(getConfig(),"Property");
				propertyObj.eSet(DoradoECoreUtils.getFeature(propertyObj, "name"),((Property)element).getName());
				DoradoECoreUtils.appendChild(propertyObj, aobj);
				// The containment feature is resolved from the model object and the new stored
				// object.
				EStructuralFeature f = DoradoECoreUtils.getFeature(eObject, propertyObj);
                CommandParameter commandParameter =new CommandParameter(eObject,f, propertyObj);
                Collection existingObjects = new ArrayList();
                existingObjects.add(eObject);
                Command command = CreateChildCommand.create(editingDomain ,eObject, commandParameter,existingObjects);
                editingDomain.getCommandStack().execute(command);
                return;	
			}
			 // Otherwise the key child is appended to the existing stored object.
			 AddCommand command =(AddCommand) AddCommand.create(editingDomain, propertyObj,getConfig().getPropertyEClass(), aobj);
			 editingDomain.getCommandStack().execute(command);
			 return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * Linear scan returning the first entry whose "name" attribute equals the given name, or null
	 * when none matches. Entries with a null name are skipped, and each entry must be an EObject
	 * or the cast throws.
	 */
	public static Object findPropertyMember(List objs, String name) {
		for (int j = 0;j < objs.size(); j++) {
			EObject o = (EObject) objs.get(j);
			String pname =  (String) DoradoECoreUtils.eGet(o, "name");
			if (pname != null && pname.equals(name))
				return o;
		}
		return null;
	}
}
