/*
 * Shows the client events of the selected model object in a two-column tree (event name and
 * signature) and edits or removes the script attached to each event. The selection listener
 * switches the remove button on or off. A double click does one of two things, depending on the
 * "eventEditorEditType" preference: it opens a JavaScript wizard and writes the result back
 * through EMF commands on the part's editing domain, or it hands the event to the subclass's
 * setEventEditor. refresh rebuilds providers, input, filter and a name sorter, and
 * handleDeleteModify removes the event reference named by the selected row.
 */
package com.brivavia.ide.common.editor.properties.sections;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.properties.edit.support.DoradoClientEventSignatureEditingSupport;
import com.brivavia.ide.common.editor.properties.sections.sorter.PropertyTreeViewerSorter;
import com.brivavia.ide.common.editor.wizard.NewJavaScriptTextWizard;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;
import com.brivavia.ide.internal.jface.DoradoWizardDialog;
import com.brivavia.ide.ui.views.properties.tabbed.TabbedPropertySheetPage;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public abstract class ClientEventsPropertySection extends AbstractTreePropertySection {

	public ClientEventsPropertySection() {
		super();
		this.clientType=1;
	}
	
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			// Remembers the event from the latest non-null selection so getContent can look up its
			// script.
			ClientEvent clientEvent;
			public void selectionChanged(
					final SelectionChangedEvent event) {
				final IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				if(selection != null){
					 // getFirstElement returns null for an empty selection, so clientEvent becomes
					 // null and getContent then keeps its empty default.
					 clientEvent =(ClientEvent)selection.getFirstElement();
				}
				// Enables removal only when getContent yields a value; lookup failures are printed
				// and leave the empty default.
				if (getContent() != null) {
					removeButton.setEnabled(true);
				} else {
					removeButton.setEnabled(false);
				}

			}
			// Reads the script stored for the remembered event on the section's model object. It
			// starts from an empty string, so a missing event or model object, or a caught lookup
			// failure, still yields a value.
			private String getContent() {
				String ret="";
				try {
					if(this.clientEvent!=null && ClientEventsPropertySection.this.eObject!=null)
						ret = DoradoECoreUtils.getEventRefercenceValue(ClientEventsPropertySection.this.eObject, this.clientEvent);
				}
				catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}
				catch (SecurityException e1) {
					e1.printStackTrace();
				}
				return ret;
			}
		});
		
		treeViewer.addDoubleClickListener(new IDoubleClickListener(){
			// Separate from the selection listener's field: it is set on each double click, so the
			// wizard and the write-back both use the clicked event.
			ClientEvent clientEvent;
			public void doubleClick(DoubleClickEvent event) {
				final IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				this.clientEvent =(ClientEvent)selection.getFirstElement();
				// Any preference value other than "classic", including an empty one, routes to the
				// subclass's setEventEditor instead of the wizard.
				if(Activator.getDefault().getPreferenceStore().getString("eventEditorEditType").equals("classic")){
				// A null script becomes an empty string so the wizard opens with empty text.
				String content = this.getContent() == null ? "" : this.getContent();
				String feature = getFeatureName();
				NewJavaScriptTextWizard wizard = new NewJavaScriptTextWizard(feature,content,ClientEventsPropertySection.this.eObject,ClientEventsPropertySection.this.getPart(),this.clientEvent);
				IWorkbench workbanch = PlatformUI.getWorkbench();
				Shell shell = workbanch.getActiveWorkbenchWindow().getShell();

				DoradoWizardDialog dialog = new DoradoWizardDialog(shell, wizard);
				// JFace returns 0 (Window.OK) when the wizard finishes; any other result leaves
				// the model untouched.
				final int result = dialog.open();
				if (result == 0) {
					try{
						String value = wizard.getTextContent();
						// Looks up the existing event object by name on the object the wizard
						// edited; it is null when the event has no script yet.
						EObject obj = DoradoECoreUtils.getEventRefercence(wizard.geteObject(), this.clientEvent.getName());
						EditingDomain editingDomain =(EditingDomain) getPart().getAdapter(EditingDomain.class);
						if(null!=value){
							// With no existing event object, a new ClientEvent named after the
							// clicked event is added to the edited object first, so the SetCommand
							// below has a target.
							if(null==obj){
								obj = DoradoECoreUtils.create(getConfig(), "ClientEvent");
								DoradoECoreUtils.eSet(obj,"name", this.clientEvent.getName());
								AddCommand command =(AddCommand) AddCommand.create(editingDomain, wizard.geteObject(),getConfig().getClientEventEClass(), obj);
								editingDomain.getCommandStack().execute(command);
							}
							EStructuralFeature feat = DoradoECoreUtils.getFeature(obj,"content");
							SetCommand command=(SetCommand) SetCommand.create(editingDomain, obj, feat,value);
							editingDomain.getCommandStack().execute(command);
							
						}
						// Null or empty text removes the event object. For example, clearing the
						// text to "" first sets "" as the content, because the value is non-null,
						// and then deletes the object.
						if(StringUtils.isEmpty(value)){
							if(obj!=null){
								 //在监听器中，实现删除监听器。
								 DeleteCommand command = (DeleteCommand) DeleteCommand.create(editingDomain,obj);
						         editingDomain.getCommandStack().execute(command);
							}
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
				} 
				}else{
					setEventEditor(clientEvent);;
				}
			}
			
			// Returns the clicked event's name, passed to the wizard as its feature; the catches
			// only print the stack trace and leave null.
			private String getFeatureName(){
				String ret=null;
				try{
				ret = clientEvent.getName();
				}
				catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}
				catch (SecurityException e1) {
					e1.printStackTrace();
				}
				return ret;
			}
			// Unlike the selection listener's version this starts from null, which the caller maps
			// to an empty string.
			private String getContent() {
				String ret=null;
				try{
				ret = DoradoECoreUtils.getEventRefercenceValue(ClientEventsPropertySection.this.eObject, this.clientEvent);
				}
				catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}
				catch (SecurityException e1) {
					e1.printStackTrace();
				}
				return ret;
			}
		});
		
	}
	
	/**
	 * Called on double click when the preference is not "classic"; subclasses decide how the event
	 * is edited.
	 */
	public abstract void setEventEditor(ClientEvent clientEvent);
	
	@Override
	public void createTreeColumn() {
		nameTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		nameTreeViewerColumn.getColumn().setWidth(180);
		nameTreeViewerColumn.getColumn().setText("Name");
		nameTreeViewerColumn.getColumn().setAlignment(SWT.CENTER);
		valueTreeViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		valueTreeViewerColumn.getColumn().setWidth(148);
		valueTreeViewerColumn.getColumn().setText("Signature");
		valueTreeViewerColumn.getColumn().setAlignment(SWT.LEFT);
	}
	
	/**
	 * Returning null leaves the signature column without a value label provider; refresh still
	 * casts and installs this result.
	 */
	@Override
	public IBaseLabelProvider getPropertyValueColumnLabelProvider() {
		return null;
	}
	@Override
	public EditingSupport getPropertyValueEditingSupport() {
		// A new editing support is built from the current part and selection on each call, and
		// refresh calls this every time.
		return new DoradoClientEventSignatureEditingSupport(this.getPart(),this.getSelection(),this.treeViewer);
	}
	@Override
	public EditingSupport getPropertyNameEditingSupport() {
		// Null keeps event names read-only.
		return null;
	}
	
	@Override
	public void refresh(){
		super.refresh();
		// Adding stays disabled and handleAddModify does nothing, so event objects are only
		// created through the double-click wizard.
		this.addButton.setEnabled(false);
		this.removeButton.setEnabled(false);
		this.nameTreeViewerColumn.setLabelProvider((CellLabelProvider) this.getPropertyNameColumnLabelprovider());
		this.valueTreeViewerColumn.setLabelProvider((CellLabelProvider) this.getPropertyValueColumnLabelProvider());
		this.valueTreeViewerColumn.setEditingSupport(this.getPropertyValueEditingSupport());
		this.treeViewer.setContentProvider(getPropertyContentProvider());
		this.treeViewer.setInput(this.getElements().toArray());;
		this.treeViewer.addFilter(this.getFilter());
		// The sorter is created once and reused. Its comparison casts both elements to ClientEvent
		// and compares names ignoring case, so "onClick" and "onclick" compare equal.
		if(cSorter==null){
			cSorter = new PropertyTreeViewerSorter(treeViewer,nameTreeViewerColumn){
				protected int doCompare(Viewer viewer, Object e1, Object e2) {
				  String name1=null;
				  String name2=null;
				  name1 = ((ClientEvent)e1).getName();
				  name2 = ((ClientEvent)e2).getName();
				  return name1.compareToIgnoreCase(name2);
				}
		   };
		}
		this.cSorter.setSorter(cSorter,0);
	}
	
	/**
	 * Selects the top-level tree items whose text equals the event's name. setSelection replaces
	 * the selection, so the last matching item wins, and with no match the selection is left
	 * unchanged.
	 */
	public void setCurrentEvent(ClientEvent clientEvent){
		TreeItem[] items = this.treeViewer.getTree().getItems();
		for(TreeItem item:items){
			if(clientEvent.getName().equals(item.getText())){
				this.treeViewer.getTree().setSelection(item);
			}
		}
	}

	@Override
	public void handleAddModify() {
		//不需要处理
		
	}

	@Override
	public void handleDeleteModify() {
		try{
		RemoveCommand  removeCommand=null;
		EditingDomain editingDomain =(EditingDomain) getPart().getAdapter(EditingDomain.class);
		 // Takes the first selected row; with nothing selected the index access throws, the catch
		 // below prints it, and the refresh still runs.
		 Object element = tree.getSelection()[0].getData();
		 // Removes the event object found by the selected row's name on the model object, not the
		 // row's ClientEvent descriptor itself.
		 removeCommand = (RemoveCommand) RemoveCommand.create(editingDomain, this.eObject,getConfig().getClientEventEClass(),DoradoECoreUtils.getEventRefercence(this.eObject,((ClientEvent)element).getName()));
		 if(removeCommand!=null){
				//在监听器中，实现删除监听器。
		        editingDomain.getCommandStack().execute(removeCommand);
		 }
		}catch(Exception e){
			e.printStackTrace();
		}
		// After this local refresh, the next call clears the part's flag asking for a property
		// sheet refresh.
		treeViewer.refresh(tree.getData(),true); 
		((IDoradoTabbedPropertySheetPageContributor) this.getPart()).setNeedPropertySheetPageRefresh(false);
		
	}

}
