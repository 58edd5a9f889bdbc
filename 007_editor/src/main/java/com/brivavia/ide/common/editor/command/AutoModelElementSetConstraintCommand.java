/*
 * Undoable GEF command that moves a model element's stored figure position to the x and y of an
 * auto-layout request's bounds. It does this by rewriting the element's meta attribute.
 */
package com.brivavia.ide.common.editor.command;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.common.editor.request.AutoLayoutRequest;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * 自动布局设置实现命令
 */
public class AutoModelElementSetConstraintCommand extends Command {

	private EObject object;
	private Rectangle newBounds;
	private FigureMeta oldFigureMeta;
	private FigureMeta newFigureMeta;
	private AutoLayoutRequest request;
	
	public AutoModelElementSetConstraintCommand(EObject object, AutoLayoutRequest request) {
		this.object = object;
		this.request = request;
		// The bounds are read once here, so later changes to the request do not affect execute or
		// redo. Width and height are never written.
		this.newBounds = request.getBounds();
	}
	
	public boolean canExecute() {
		return true;
	}

	/**
	 * The old meta must be captured before redo overwrites it, because undo restores exactly this
	 * snapshot.
	 */
	public void execute() {
		//取出原有的meta信息
		oldFigureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(object);
		redo();
	}
	
	public void redo() {
		//取出原有的meta属性
		newFigureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(object);
		
		newFigureMeta.setX(String.valueOf(newBounds.x));
		newFigureMeta.setY(String.valueOf(newBounds.y));
		
		//设置新的meta属性
		DoradoECoreUtils.eSet(object,"meta", 
				DoradoFigureMetaInfoUtil.getFigureMetaInfo(newFigureMeta)); 
	}

	public void undo() {
		DoradoECoreUtils.eSet(object,"meta", 
				DoradoFigureMetaInfoUtil.getFigureMetaInfo(oldFigureMeta)); 
	}
}
