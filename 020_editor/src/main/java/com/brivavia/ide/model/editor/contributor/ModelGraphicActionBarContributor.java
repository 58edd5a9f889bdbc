/*
 * Works as a GEF ActionBarContributor. buildActions registers nine retarget actions, and
 * contributeToToolBar looks them up by the same ids to lay out the tool bar. The undo, redo and
 * delete actions use ActionFactory ids, and the alignments use GEFActionConstants ids.
 * setActiveEditor passes on only the diagram editor, so the retarget actions track its actions.
 * declareGlobalActionKeys and update do nothing.
 */
package com.brivavia.ide.model.editor.contributor;

import com.brivavia.ide.core.editor.contributor.IDoradoEditorActionContributor;
import com.brivavia.ide.model.editor.ModelGraphicalEditor;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.AlignmentRetargetAction;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action bars of the model diagram page: undo, redo and delete, and the alignment actions, all
 * retargeted to the graphical editor's own actions.
 */
public class ModelGraphicActionBarContributor extends ActionBarContributor implements IDoradoEditorActionContributor {

	protected void buildActions() {
		// The base class builds these before contributing to the tool bar, so the getAction
		// lookups in contributeToToolBar find them.
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
		// Each AlignmentRetargetAction takes the GEFActionConstants ALIGN id matching its
		// PositionConstants value, which is how the tool bar finds it.
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.LEFT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.CENTER));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.RIGHT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.TOP));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.MIDDLE));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.BOTTOM));
	}

	/**
	 * No global action keys are declared beyond the retarget actions themselves.
	 */
	protected void declareGlobalActionKeys() {
	}

	public void update() {
	}

	/** Only the diagram page has the actions to retarget to; other pages keep them bound as they are. */
	public void setActiveEditor(IEditorPart editor) {
		// Any other editor is ignored, so the actions stay retargeted to the last diagram editor.
		if (editor instanceof ModelGraphicalEditor) {
			super.setActiveEditor(editor);
		}
	}

	public void contributeToToolBar(IToolBarManager toolBarManager) {
		// Separators split the tool bar into three groups: undo, redo and delete; horizontal
		// alignment; vertical alignment.
		toolBarManager.add(getAction(ActionFactory.UNDO.getId()));
		toolBarManager.add(getAction(ActionFactory.REDO.getId()));
		toolBarManager.add(getAction(ActionFactory.DELETE.getId()));
		toolBarManager.add(new Separator());
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_LEFT));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_CENTER));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_RIGHT));
		toolBarManager.add(new Separator());
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_TOP));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_MIDDLE));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_BOTTOM));
	}
}
