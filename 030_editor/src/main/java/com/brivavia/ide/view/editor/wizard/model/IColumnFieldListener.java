/*
 * Callback pair signalling that a column field was added or removed.
 */
package com.brivavia.ide.view.editor.wizard.model;

public interface IColumnFieldListener {

	public void add();

	public void remove();
	
}
