/*
 * Moves a model element by rewriting the x and y in its "meta" figure information. execute
 * captures the current FigureMeta before redo writes the position of the new bounds, so undo can
 * write the captured value back. The width and height of the new bounds are not stored.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class ModelElementSetConstraintCommand extends Command {

	private ChangeBoundsRequest request;
	private EObject object;
	private final Rectangle newBounds;
	
	/**
	 * Read only in execute, before any change, so undo depends on execute having run first.
	 */
	private FigureMeta oldFigureMeta;
	private FigureMeta newFigureMeta;

	public ModelElementSetConstraintCommand(EObject object, ChangeBoundsRequest request, Rectangle newBounds) {
		if (object == null || request == null || newBounds == null) {
			throw new IllegalArgumentException();
		}
		this.object = object;
		this.request = request;
		this.newBounds = newBounds;
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		this.oldFigureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(object);
		redo();
	}

	@Override
	public void redo() {
		// The meta is read again from the object on each redo, so values other than x and y come
		// from the object's current state.
		this.newFigureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(object);
		this.newFigureMeta.setX(String.valueOf(this.newBounds.x));
		this.newFigureMeta.setY(String.valueOf(this.newBounds.y));
		DoradoECoreUtils.eSet(this.object, "meta", DoradoFigureMetaInfoUtil.getFigureMetaInfo(this.newFigureMeta));
	}

	@Override
	public void undo() {
		DoradoECoreUtils.eSet(this.object, "meta", DoradoFigureMetaInfoUtil.getFigureMetaInfo(this.oldFigureMeta));
	}
}
