/*
 * Base editing support for renaming the name feature of tree elements. The constructor resolves
 * the selected model element and looks up config, the root object and the editing domain through
 * the adapter. canEdit allows renaming in two cases and builds one shared text cell editor on
 * first use. setValue rejects an empty name and applies a changed one as an undoable SetCommand,
 * then refreshes the views.
 */
package com.brivavia.ide.common.editor.properties.edit.support;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.properties.edit.celleditor.TextCellEditor;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoTabbedPropertySheetPageContributor;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.contentoutline.ContentOutline;

public abstract class DoradoPropertyNameEditingSupport extends EditingSupport {
	protected EObject eObject;
	protected IAdaptable adapter;
	protected Viewer viewer;
	protected DoradoRulesConfig config;
	protected CellEditor cellEditor;
	protected EObject rootEObject;
	protected ISelection selection;
	
	public DoradoPropertyNameEditingSupport(IAdaptable adapter, ISelection selection, Viewer viewer){
		super((ColumnViewer)viewer);
		// The selection is cast to IStructuredSelection without a check; a GEF EditPart is
		// replaced by its model object.
		if (((IStructuredSelection)selection).getFirstElement() instanceof EditPart){
			eObject=(EObject)((EditPart)((IStructuredSelection)selection).getFirstElement()).getModel();
		
		}
		else{
			eObject=(EObject)((IStructuredSelection)selection).getFirstElement();			
		}
		this.viewer=viewer;
		this.adapter=adapter;
		// For an outline view, the adapter becomes the view's current page when that page is
		// adaptable, and config, editing domain and viewer are looked up there. The resource is
		// still taken from the adapter passed in.
		if(adapter instanceof ContentOutline){
			IPage page = ((ContentOutline)adapter).getCurrentPage();
			if(page instanceof IAdaptable){
				this.adapter = (IAdaptable)page;
			}
		}
		config=(DoradoRulesConfig)this.adapter.getAdapter(DoradoRulesConfig.class);
		Resource resource = (Resource)adapter.getAdapter(Resource.class);
		rootEObject=(EObject)resource.getContents().get(0);	
		this.selection=selection;
	}

	@Override
	protected boolean canEdit(Object element) {
		try
		{
			if(!(element instanceof EObject)) return false;
			Object eOwner=((EObject)element).eContainer();
			// Case one is a property nested in another property. Renaming is allowed only when the
			// owner's composite type is named Open, and then only for names not declared in the
			// rule CompositeProperty.<owner name>. For example, if owner style has a rule
			// declaring color, a child named color is fixed while a child named myKey can be
			// renamed.
			if(DoradoECoreUtils.isProperty((EObject)element) && DoradoECoreUtils.isProperty((EObject)eOwner)){
				Property ownerProperty = DoradoECoreUtils.getProperty(eObject,eOwner,config);
				Enum compositeType=ownerProperty.getCompositeType();
				if(compositeType!=null){
					Map map=new HashMap();
				
					String typeName=compositeType.name();
					if(typeName.equals("Open")){
						String elementName=(String)DoradoECoreUtils.eGet(element,"name");					
						String ownerPropertyName=(String)DoradoECoreUtils.eGet(eOwner,"name");
						Rule compositePropertyRule = config.getRuleByName("CompositeProperty."+ownerPropertyName);
						if (compositePropertyRule!=null){
							map = compositePropertyRule.getProperties();
							if (MapUtils.getObject(map, elementName)!=null)
								return false;
						}
							
						// One TextCellEditor is created on first need and reused for later rows;
						// on macOS it has no border.
						if(cellEditor==null && Platform.getOS().equals(Platform.OS_MACOSX)){
							cellEditor= new TextCellEditor(((TreeViewer)viewer).getTree(),SWT.NONE);
						}
						else if(cellEditor==null){
							cellEditor =new TextCellEditor(((TreeViewer)viewer).getTree(),SWT.NONE | SWT.BORDER );
						}
						return true;
					}else {
						return false;
					}
				}		
				// A nested property whose owner has no composite type is not editable.
				return false;
			}
			else if(ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS, ((EObject)eOwner).eClass().getName())){
				if(cellEditor==null && Platform.getOS().equals(Platform.OS_MACOSX)){
					cellEditor= new TextCellEditor(((TreeViewer)viewer).getTree(),SWT.NONE);
				}
				else if(cellEditor==null){
					cellEditor =new TextCellEditor(((TreeViewer)viewer).getTree(),SWT.NONE | SWT.BORDER );
				}
				return true;
			}else{
				return false;
			}
		}catch (Exception e)
		{
			// Any failure during these checks is printed, and the row is treated as not editable.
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
		return DoradoECoreUtils.eGet(element, "name");
	}

	@Override
	protected void setValue(Object element, Object value) {
		String oldValue="";
		// An empty name is refused with a warning, and the model stays unchanged.
		if("".equals(value)){
			MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Dorado7 Warning", "This element name must be not null.");
			return;
		}
		oldValue=(String)DoradoECoreUtils.eGet(element, "name");	
			
		// An unchanged name issues no command.
		if(oldValue.equals(value))
			return;
		EditingDomain editingDomain=(EditingDomain)adapter.getAdapter(EditingDomain.class);
		// The rename runs as a SetCommand on the editing domain's command stack, so it can be
		// undone.
		SetCommand setCommand = (SetCommand)SetCommand.create(
				editingDomain, 
				element,
				DoradoECoreUtils.getFeature(element,"name"),
				value);
        editingDomain.getCommandStack().execute(setCommand);  
		// Refreshes this row and the viewer taken from the adapter.
		getViewer().update(element, null);
		Viewer v = (Viewer)adapter.getAdapter(Viewer.class);
		v.refresh();
		((IDoradoTabbedPropertySheetPageContributor)adapter).setNeedPropertySheetPageRefresh(false);
	}
}
