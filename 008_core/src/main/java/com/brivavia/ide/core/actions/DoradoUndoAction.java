/*
 * Undo action that stores an IAdaptable at construction, while run only calls UndoAction's own
 * behavior.
 */
package com.brivavia.ide.core.actions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.edit.ui.action.UndoAction;

/**
 * 
 * <p>Title: 撤销</p> 
 * <p>Description: 撤销</p> 
 *
 */
public class DoradoUndoAction extends UndoAction{

	
	private IAdaptable adapter;
	
	public DoradoUndoAction(IAdaptable adapter){
		this.adapter = adapter;
	}
	
	
	@Override
	public void run() {
		super.run();
	}

 	
}
