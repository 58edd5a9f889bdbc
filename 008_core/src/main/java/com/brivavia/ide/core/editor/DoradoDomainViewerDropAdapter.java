/*
 * Drop adapter for EMF editing-domain viewers that builds DoradoDragAndDropCommand commands in
 * place of the default ones. dragEnter records the requested operation, and helper keeps one
 * command per target in the inherited source, command and commandTarget fields, reusing it while
 * the pointer stays on the same target. On drop the command is built again from the dropped data,
 * a copy that does not come from the palette asks for confirmation first, and all drag state is
 * cleared. Palette template entries become a newly created model object rather than the dragged
 * template.
 */
package com.brivavia.ide.core.editor;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.dialog.DoradoDragAndDropConfirmDialog;
import com.brivavia.ide.core.editor.commands.DoradoDragAndDropCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.command.DragAndDropFeedback;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.dnd.EditingDomainViewerDropAdapter;
import org.eclipse.gef.palette.PaletteTemplateEntry;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.ui.PlatformUI;

public class DoradoDomainViewerDropAdapter extends
		EditingDomainViewerDropAdapter {
	IAdaptable adaptable;
	
	public DoradoDomainViewerDropAdapter(IAdaptable adaptable,EditingDomain domain, Viewer viewer) {
		super(domain, viewer);
		this.adaptable=adaptable;
	}

	@Override
	public void drop(DropTargetEvent event) {
        final Object target = extractDropTarget(event.item);

        // The source is taken from the event's data again, so a palette entry yields a newly
        // created object at drop time.
        source = extractDragSource(event.data,target);
		command =
			DoradoDragAndDropCommand.create
				(domain, target, getLocation(event), event.operations, originalOperation, source);
     
        if (command.canExecute()) {
        	// Copies of existing objects need the user's OK, while palette drops and other
        	// operations execute without asking. A cancel reports DROP_NONE to the drag source.
        	if(((DragAndDropCommand)command).getOperation()==DND.DROP_COPY&&!(event.data instanceof PaletteTemplateEntry)){
        		DoradoDragAndDropConfirmDialog dialog=new DoradoDragAndDropConfirmDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
        		if(dialog.open()==Dialog.OK){
        			domain.getCommandStack().execute(command);
        		}else{
        			event.detail = DND.DROP_NONE;
        			command.dispose();
        		}
        	}else{
        		domain.getCommandStack().execute(command);
        	}
        } else {
            event.detail = DND.DROP_NONE;
            command.dispose();
        }

        // Clearing these makes the next drag start from helper's empty-state branches instead of
        // reusing this drop's source or command.
        command = null;
        commandTarget = null;
        source = null;
        dragAndDropCommandInformation = null;
	}
	
	protected Collection<?> extractDragSource(Object object,Object target) {
	    if (object instanceof IStructuredSelection) {
	      List<?> list = ((IStructuredSelection)object).toList();
	      return list;
	    } else if (object instanceof PaletteTemplateEntry) {
	      // The template's EClass is instantiated for the drop target, which must be an EObject.
	      // The root is the first content of the host's resource, and the returned list holds only
	      // the new object.
	      EObject descObject = (EObject)((PaletteTemplateEntry)object).getTemplate();
	      Collection collection = new ArrayList();
	      collection.add(target);
	      EClass eClass = descObject.eClass();
		  DoradoECoreUtils.getFeature((EObject)target, descObject);
		  EObject rootEObject=(EObject)((Resource)adaptable.getAdapter(Resource.class)).getContents().get(0);
		  descObject = DoradoECoreUtils.create((DoradoRulesConfig)adaptable.getAdapter(DoradoRulesConfig.class),(EObject)target,eClass,rootEObject);
	      List list = new ArrayList();
	      list.add(descObject);
	      return list;
	    } else {
	      // Any other data yields an empty list.
	      return Collections.EMPTY_LIST;
	    }
	}
	
	@Override
	public void dragEnter(DropTargetEvent event) {
		// Keeps the operation the user asked for on entry; every command built afterwards is given
		// it as originalOperation.
		originalOperation = event.detail;
		helper(event);
	}
	
	protected void helper(DropTargetEvent event) {

		event.feedback = DND.FEEDBACK_SELECT | getAutoFeedback();

		// A null source means the drag data is not yet known, so no command is built and only the
		// select feedback is set.
		if (source == null) {
			source = getDragSource(event);
			if (source == null) {
				dragAndDropCommandInformation = null;
				return;
			}
		}
       final Object target = extractDropTarget(event.item);

       float location = getLocation(event);
       boolean valid = false;
       // Example: entering item A builds a command, and moving within A only calls validate on it.
       // Moving to item B disposes that command and builds a new one for B.
       if (command == null) {
               dragAndDropCommandInformation =
                   new DragAndDropCommandInformation
                       (domain, target, location, event.operations, originalOperation, source);
               commandTarget = target;
               command =
                 DoradoDragAndDropCommand.create(domain, target, getLocation(event), event.operations, originalOperation, source);
               valid = command.canExecute();
       }
       else if (target == commandTarget && command instanceof DoradoDragAndDropCommand) {
               valid = ((DragAndDropFeedback)command).validate(target, location, event.operations, originalOperation, source);
               dragAndDropCommandInformation =
                   new DragAndDropCommandInformation
                       (domain, target, location, event.operations, originalOperation, source);
       }
       else {
           dragAndDropCommandInformation =
               new DragAndDropCommandInformation
                   (domain, target, location, event.operations, originalOperation, source);
           commandTarget = target;
           command.dispose();
           command =
             DoradoDragAndDropCommand.create(domain, target, getLocation(event), event.operations, originalOperation, source);
           valid = command.canExecute();
       }

       // A feedback-capable command sets both the operation and the insertion feedback; otherwise
       // an invalid command only clears the operation.
       if (command instanceof DragAndDropFeedback) {
               DragAndDropFeedback dragAndDropFeedback = (DragAndDropFeedback)command;
               event.detail = dragAndDropFeedback.getOperation();
               event.feedback = dragAndDropFeedback.getFeedback() | getAutoFeedback();
       }
       else if (!valid) {
               event.detail = DND.DROP_NONE;
       }
	}

}
