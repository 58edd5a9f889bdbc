/*
 * Edit part for one column in the diagram. It draws the column with Figure_Column and installs no
 * edit policies. On a double-click (REQ_OPEN) it passes the column to the callback of ICTX's first
 * page, and it ignores other request types.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

public class EditPart_Column extends DoradoGraphicalEditPart{
	private InternalContext ICTX;
	private EObject eColumn;
	public EditPart_Column(InternalContext ICTX,EObject eColumn){
		super(ICTX.getAdapter());
		this.ICTX = ICTX;
		this.eColumn = eColumn;
		setModel(eColumn);
	}
	protected IFigure createFigure(){
		return new Figure_Column(eColumn);
	}
	protected void createEditPolicies(){
		
	}
	public void performRequest(Request request){
		Object requestType = request.getType();
		if(requestType.equals(RequestConstants.REQ_OPEN)){	//双击
			ICTX.getPage1().callback.requestEColumn(eColumn);
		}
		
	}
}
