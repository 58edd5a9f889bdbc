/*
 * Supplies the graphical model page's toolbar: undo, redo and delete always, and six alignment
 * buttons only while a ModelGraphicalEditor is active. buildActions registers retarget actions for
 * all nine commands. contributeToToolBar places the first three and keeps the toolbar manager, and
 * setActiveEditor then adds or removes the alignment group on that stored manager. A flag records
 * whether the group is present, so repeated activations of the same kind neither duplicate it nor
 * remove it twice. contributeToToolBar must run before setActiveEditor, because the manager field
 * stays null until then.
 */
package com.brivavia.ide.view.editor.contributor;

import com.brivavia.ide.core.editor.contributor.IDoradoEditorActionContributor;
import com.brivavia.ide.view.editor.ModelGraphicalEditor;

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

public final class ModelEditorActionBarContributor extends ActionBarContributor implements IDoradoEditorActionContributor{
	
	/**
	 * Null until contributeToToolBar stores it, yet addAlignmentActions and removeAlignmentActions
	 * both dereference it.
	 */
	private IToolBarManager toolBarManager=null; 
	private IEditorPart editorPart;
		
	/** One separator before Alignment group */
	private Separator leadingSeparator = new Separator();
	/** Separator between horizontal and vertical alignment actions */
	private Separator middleSeparator = new Separator();
	/** Trailing separator */
	private Separator trailingSeparator = new Separator();

	/**
	 * Whether or not the alignment actions have been added to the toolbar, so
	 * that they are not added again
	 */
	private boolean alignActionsAdded = false;

	/**
	 * The ids these retarget actions carry are what getAction resolves in contributeToToolBar and
	 * addAlignmentActions, so every action placed on the toolbar must be registered here first.
	 */
	public final void buildActions() {
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.LEFT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.CENTER));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.RIGHT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.TOP));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.MIDDLE));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.BOTTOM));
	}

	protected final void declareGlobalActionKeys() {
	}

	public final void contributeToToolBar(IToolBarManager toolBarManager) {
		toolBarManager.add(getAction(ActionFactory.UNDO.getId()));
		toolBarManager.add(getAction(ActionFactory.REDO.getId()));
		toolBarManager.add(getAction(ActionFactory.DELETE.getId()));
		toolBarManager.add(new Separator());
		
		this.toolBarManager=toolBarManager;
	}

	public final void update() {
	}
	
	@Override
	public final void setActiveEditor(IEditorPart part) {
		
		// Only the graphical page gets the alignment group and is passed to the inherited retarget
		// handling; any other page just has the group taken off, and super is not called for it.
		if(part instanceof ModelGraphicalEditor){
			addAlignmentActions();
			super.setActiveEditor(part);
		}else{
			removeAlignmentActions();
		}
	}
	
	private void addAlignmentActions() {
		// The flag makes a second activation of the graphical page a no-op; without it, each
		// switch back would append another copy of the group.
		if (alignActionsAdded)
			return;
		alignActionsAdded = true;
		toolBarManager.add(leadingSeparator);
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_LEFT));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_CENTER));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_RIGHT));
		toolBarManager.add(middleSeparator);
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_TOP));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_MIDDLE));
		toolBarManager.add(getAction(GEFActionConstants.ALIGN_BOTTOM));
		toolBarManager.add(trailingSeparator);
		// Forces the toolbar to rebuild now, so the added buttons show at once.
		toolBarManager.update(true);
	}
	
	private void removeAlignmentActions() {
		if (!alignActionsAdded)
			return;
		alignActionsAdded = false;
		// Separators have no id, so they are removed through the same instances that were added,
		// which is why they are kept in fields; the alignment actions are removed by their GEF ids
		// instead.
		toolBarManager.remove(leadingSeparator);
		toolBarManager.remove(GEFActionConstants.ALIGN_LEFT);
		toolBarManager.remove(GEFActionConstants.ALIGN_CENTER);
		toolBarManager.remove(GEFActionConstants.ALIGN_RIGHT);
		toolBarManager.remove(middleSeparator);
		toolBarManager.remove(GEFActionConstants.ALIGN_TOP);
		toolBarManager.remove(GEFActionConstants.ALIGN_MIDDLE);
		toolBarManager.remove(GEFActionConstants.ALIGN_BOTTOM);
		toolBarManager.remove(trailingSeparator);
		toolBarManager.update(true);
	}
}
