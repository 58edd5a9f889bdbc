/*
 * Edits the signature of a client event row in a tree viewer. The signature is kept on a separate
 * event object, which is found on the selected model element by the event's name. When no such
 * object exists, the default self,arg is shown. On save, the code either creates that object with
 * an AddCommand or changes its signature with a SetCommand, and then refreshes the views that the
 * adapter supplies.
 */
package com.brivavia.ide.common.editor.properties.edit.support;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextCellEditor;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;
import com.brivavia.ide.core.editor.js.IDoradoClientEventEditor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;

public class DoradoClientEventSignatureEditingSupport extends EditingSupport {
	protected EObject eObject;
	protected IAdaptable adapter;
	protected Viewer viewer;
	protected DoradoRulesConfig config;
	protected CellEditor cellEditor;
	protected EObject rootEObject;
	protected ISelection selection;
	
	/**
	 * Only a structured selection fills the fields; otherwise eObject, config and rootEObject stay
	 * null. A GEF EditPart is replaced by its model object.
	 */
	public DoradoClientEventSignatureEditingSupport(IAdaptable adapter, ISelection selection, Viewer viewer){
		super((ColumnViewer)viewer);
		if(selection instanceof IStructuredSelection){
			if (((IStructuredSelection)selection).getFirstElement() instanceof EditPart){
				eObject=(EObject)((EditPart)((IStructuredSelection)selection).getFirstElement()).getModel();
			
			}
			else{
				eObject=(EObject)((IStructuredSelection)selection).getFirstElement();			
			}
			this.viewer=viewer;
			this.adapter=adapter;
			config=(DoradoRulesConfig)adapter.getAdapter(DoradoRulesConfig.class);
			// The root is the first content object of the adapter's resource.
			rootEObject=(EObject)((Resource)adapter.getAdapter(Resource.class)).getContents().get(0);	
			this.selection=selection;
		}
	}

	@Override
	protected boolean canEdit(Object element) {
		try
		{
			if(!(element instanceof ClientEvent)) return false;
			ClientEvent event = (ClientEvent)element;
			
			// The editor is built once and reused for later edits.
			if(cellEditor!=null) return true;
			// On macOS the text editor is made without a border; elsewhere SWT.BORDER is added.
			if(Platform.getOS().equals(Platform.OS_MACOSX)){
				// The first canEdit call builds the editor, which getCellEditor then returns.
				cellEditor= new TextCellEditor(((TreeViewer)viewer).getTree(),SWT.NONE);
			}
			else{
				cellEditor =new TextCellEditor(((TreeViewer)viewer).getTree(),SWT.NONE | SWT.BORDER );
			}
			return true;
		}catch (Exception e)
		{
			// Any failure while building the editor is printed, and the row is treated as not
			// editable.
			e.printStackTrace();
			return false;
		}

	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return cellEditor;
	}

	@Override
	protected Object getValue(Object element) {
		if(element instanceof ClientEvent){
			ClientEvent clientEvent=(ClientEvent)element;
			
			// Looks up the stored event object by event name; when none is found, the default
			// signature below is shown.
			EObject clientEventEObject= DoradoECoreUtils.getEventRefercence(eObject, clientEvent.getName());	
			if(clientEventEObject!=null){
				return DoradoECoreUtils.eGet(clientEventEObject, "signature");
			}
		}
		return "self,arg";  
	}

	@Override
	protected void setValue(Object element, Object value) {
		String oldValue="";
		EObject clientEventEObject=null;
		ClientEvent clientEvent=null;
		// Clearing the text restores the default signature.
		if("".equals(value))
			value="self,arg";
		
		if(element instanceof com.brivavia.dorado.idesupport.model.ClientEvent){
			clientEvent=(ClientEvent)element;
			
			clientEventEObject= DoradoECoreUtils.getEventRefercence(eObject, clientEvent.getName());	
			if(clientEventEObject!=null){
				oldValue=(String)DoradoECoreUtils.eGet(clientEventEObject, "signature");
			}
			else
				oldValue="self,arg";
		}	
			
		// An unchanged value issues no command. For an event onClick with no stored object, input
		// self,arg equals the default, so nothing is created; input self,arg,x differs and goes
		// on.
		if(oldValue.equals(value))
			return;
	
		
		EditingDomain editingDomain=(EditingDomain)adapter.getAdapter(EditingDomain.class);
		
		// With no stored event yet, a new ClientEvent carrying the name and signature is added to
		// the selected element. The AddCommand runs on the editing domain's command stack, so it
		// can be undone.
		if(clientEventEObject==null){
			clientEventEObject= DoradoECoreUtils.create(this.getConfig(),"ClientEvent");
			DoradoECoreUtils.eSet(clientEventEObject, "name", clientEvent.getName());
			DoradoECoreUtils.eSet(clientEventEObject, "signature", value);
			AddCommand command = (AddCommand) AddCommand.create(editingDomain, 
					eObject,
					this.getConfig().getClientEventEClass(),clientEventEObject);
			editingDomain.getCommandStack().execute(command);
		}else{
			// Otherwise only the signature feature of the existing object is replaced.
			SetCommand setCommand = (SetCommand)SetCommand.create(
					editingDomain, 
					clientEventEObject,
					DoradoECoreUtils.getFeature(clientEventEObject,"signature"),
					value);
	        editingDomain.getCommandStack().execute(setCommand);  
		}
		// Refreshes this row, the viewer from the adapter, and the client event editor when the
		// adapter offers one.
		getViewer().update(element, null);
		Viewer v = (Viewer)adapter.getAdapter(Viewer.class);
		v.refresh();
		IDoradoClientEventEditor clientEventEditor = (IDoradoClientEventEditor)adapter.getAdapter(IDoradoClientEventEditor.class);
		if (clientEventEditor != null){
			clientEventEditor.refresh();
		}
		((IDoradoTabbedPropertySheetPageContributor)adapter).setNeedPropertySheetPageRefresh(false);
	}
	public DoradoRulesConfig getConfig() {
		return config;
	}
}
