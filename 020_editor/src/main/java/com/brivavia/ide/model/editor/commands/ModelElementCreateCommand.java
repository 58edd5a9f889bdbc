/*
 * Creates a new model element under an EObject parent from a GEF create request and records the
 * drop position on it. execute builds the element through DoradoECoreUtils.create, using the rules
 * config obtained from the adapter and the EClass name of the dropped object, then calls redo.
 * redo writes the location into the "meta" feature and attaches the child, and undo detaches that
 * same child.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class ModelElementCreateCommand extends Command {

	private EObject parent;
	private final CreateRequest request;
	private boolean childAdded;
	private Object child;
	
	private EObject eChild;
	private IAdaptable adapter;

	public ModelElementCreateCommand(EObject parent, CreateRequest request, IAdaptable adapter) {
		this.adapter = adapter;
		this.parent = parent;
		this.request = request;
		this.child = request.getNewObject();
	}

	@Override
	public boolean canExecute() {
		return super.canExecute();
	}

	@Override
	public void execute() {
		// Any failure during creation is only printed; eChild then stays null, the check below
		// returns without adding anything, and canUndo stays false.
		try {
			 this.eChild = DoradoECoreUtils.create(
					 (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class), 
					 parent, ((EObject) child).eClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.eChild == null) {
			return;
		}
		redo();
	}

	@Override
	public boolean canUndo() {
		return childAdded;
	}

	@Override
	public void redo() {
		StringBuffer metaInfo = new StringBuffer();
		// For a drop at (40, 25) the meta string becomes "x:40;y:25".
		metaInfo.append("x").append(":").append(String.valueOf(request.getLocation().x)).append(";");
		metaInfo.append("y").append(":").append(String.valueOf(request.getLocation().y));
		DoradoECoreUtils.eSet(this.eChild, "meta", metaInfo.toString());
		// The result of createChild decides whether undo is offered.
		this.childAdded = DoradoECoreUtils.createChild(parent, this.eChild);
	}

	@Override
	public void undo() {
		DoradoECoreUtils.removeChild(parent, this.eChild);
	}
}
