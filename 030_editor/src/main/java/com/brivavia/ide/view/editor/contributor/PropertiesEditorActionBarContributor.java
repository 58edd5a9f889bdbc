/*
 * Action bar contributor for the properties pages: it binds the standard edit commands to the
 * active editor and filters the create-child actions offered for a selection. setActiveEditor
 * first deactivates the old editor and clears all global handlers. It then rebinds delete, undo,
 * redo, cut, copy and paste only when the new editor provides an editing domain.
 * generateCreateChildActions keeps a child descriptor only if its meta allows desktop clients and
 * isExcludedReference does not reject it. update likewise does nothing for editors without an
 * editing domain.
 */
package com.brivavia.ide.view.editor.contributor;

import com.brivavia.dorado.common.ClientType;
import com.brivavia.ide.common.editor.actions.DoradoCreateChildAction;
import com.brivavia.ide.common.editor.contributor.DoradoPropertiesActionBarContributor;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.contributor.IDoradoEditorActionContributor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;

public final class PropertiesEditorActionBarContributor 
		extends DoradoPropertiesActionBarContributor implements IDoradoEditorActionContributor {
	@Override
	public final void setActiveEditor(IEditorPart targetEditor) {
		if (getActiveEditor() != null) {
			deactivate();
		}
		super.setActiveEditor(targetEditor);
		
		IActionBars actionBars = getActionBars();
		
		// Clearing first means an editor without an editing domain is left with no global edit
		// handlers, rather than those of the previous editor.
		actionBars.clearGlobalActionHandlers();
		
		if (targetEditor instanceof IEditingDomainProvider) {
			actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
			actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
			actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), redoAction);
			actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), cutAction);
			actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), copyAction);
			actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
			activate();
		} 
	}
	
	@Override
	protected final Collection generateCreateChildActions(Collection descriptors, ISelection selection) {
		Collection result = new ArrayList();
		// Text selections fall through to the inherited behaviour. Any other selection must be
		// structured with an EObject first element, or the casts below throw.
		if(selection instanceof TextSelection){
			return super.generateCreateChildActions(descriptors, selection);
		}
		IStructuredSelection structuredSelection = (IStructuredSelection)selection;
		EObject object = (EObject)structuredSelection.getFirstElement();
		
		if (descriptors != null) {
			// The root is the first content object of the editor's resource, so a resource with no
			// contents raises an index error here.
			Resource resource = (Resource)activeEditorPart.getAdapter(Resource.class);
			EObject root = (EObject)resource.getContents().get(0);
			for (Iterator i = descriptors.iterator(); i.hasNext();) {
				CommandParameter descriptor = (CommandParameter)i.next();
				
				EObject eObject = (EObject)descriptor.value;
				DoradoConfigRulesModelMeta meta = getConfig().getMetaOfModel(eObject);
				// skip children that are not available on desktop clients
				if(meta==null || ClientType.supportsDesktop(meta.getClientTypes())){
					EClass eClass = eObject.eClass() ;
					// Initialisation runs before the exclusion check, for every child that passed
					// the client-type filter, using the selected parent and the resource root.
					DoradoECoreUtils.initEObject(object, eObject, getConfig(), root);
					if(!isExcludedReference(object, eClass)){
						result.add(new DoradoCreateChildAction(activeEditorPart, selection, descriptor));
					}
				}
			}
			return result;
		}
		return result;	
	}
	
	/**
	 * The decision uses only the child's class name: ClientEvent and Property children get no
	 * create action, whatever eParent is.
	 */
	protected final boolean isExcludedReference(EObject eParent, EClass eClass){
		if(eClass.getName().equals("ClientEvent") || eClass.getName().equals("Property")){
			return true;
		}
		return false;
	}
	
	@Override
	public final void selectionChanged(SelectionChangedEvent event) {
		super.selectionChanged(event);
	}

	@Override
	public final void update() {
		IEditorPart editorPart = getActiveEditor(); 
		// Editors without an editing domain skip the inherited refresh, matching setActiveEditor,
		// which gives them no edit handlers.
		if (editorPart instanceof IEditingDomainProvider) {
			super.update();
		}
	}
}
