/*
 * Passes editor, selection and descriptor unchanged to AbstractDoradoCreateChildAction, whose
 * create-child behaviour it uses under this package.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.core.actions.AbstractDoradoCreateChildAction;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

public class DoradoCreateChildAction extends AbstractDoradoCreateChildAction {
	public DoradoCreateChildAction(IEditorPart editor,ISelection selection,Object descriptor){
		super(editor,selection,descriptor);
	}
}
