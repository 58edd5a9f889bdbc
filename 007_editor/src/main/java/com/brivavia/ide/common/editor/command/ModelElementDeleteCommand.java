/*
 * GEF command that removes an EMF child from its parent and adds it back on undo. Both objects are
 * required, and a null one is rejected at construction.
 */
package com.brivavia.ide.common.editor.command;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * EMF模型元素删除命令
 */
public class ModelElementDeleteCommand extends Command {

	private EObject parent;
	private EObject child;
	//控制是否允许进行撤销操作
	private boolean wasRemoved;
	
	public ModelElementDeleteCommand(EObject parent, EObject child){
		if (parent ==  null || child == null) 
			throw new IllegalArgumentException();
		
		this.parent = parent;
		this.child = child;
	}
	
	/**
	 * Undo is offered only when the last removal reported success, so a failed removal leaves
	 * nothing to revert.
	 */
	public boolean canUndo() {
		return wasRemoved;
	}

	public void execute() {
		redo();
	}
	
	/**
	 * 重复执行原来操作，即将子元素从父元素中进行删除
	 */
	public void redo() {
		wasRemoved = DoradoECoreUtils.removeChild(parent, child);
	}

	/**
	 * 撤销上次的操作，即将子元素加入到父元素中
	 */
	public void undo() {
		DoradoECoreUtils.createChild(parent, child);
	}
}
