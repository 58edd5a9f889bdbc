/*
 * Provides name-column editing for layout property rows, adding nothing to
 * DoradoPropertyNameEditingSupport beyond passing the adaptable, selection and viewer to it.
 */
package com.brivavia.ide.view.editor.properties.layout;

import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyNameEditingSupport;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;

public final class LayoutNameEditingSupport extends DoradoPropertyNameEditingSupport {
	/**
	 * 构造函数
	 */
	public LayoutNameEditingSupport(IAdaptable adaptable,ISelection selection, 
			Viewer viewer) {
		super(adaptable, selection, viewer);
	}
}
