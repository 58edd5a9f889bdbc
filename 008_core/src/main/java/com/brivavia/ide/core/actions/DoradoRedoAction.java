/*
 * Redo action that stores an IAdaptable at construction, while run only calls RedoAction's own
 * behavior.
 */
package com.brivavia.ide.core.actions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.edit.ui.action.RedoAction;

/**
 * 
 * <p>Title: 重作</p> 
 * <p>Description: 重作</p> 
 *
 */
public class DoradoRedoAction extends RedoAction {

	
	private IAdaptable adapter;
	
	public DoradoRedoAction(IAdaptable adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		super.run();
	}
 	 
}
