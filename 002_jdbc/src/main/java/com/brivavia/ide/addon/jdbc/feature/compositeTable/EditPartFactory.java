/*
 * Maps model objects to edit parts by the node name the rule config reports for them.
 * CompositeTable gets the root diagram part, and FromTable gets a table part built from its
 * referenced table plus the FromTable itself. KeyColumn or Column gets a column part.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import com.brivavia.ide.common.editor.part.DoradoGraphicalEditPart;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;

public class EditPartFactory implements org.eclipse.gef.EditPartFactory{
	private InternalContext ICTX;
	EditPartFactory(InternalContext ICTX){
		this.ICTX =	ICTX;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		DoradoGraphicalEditPart part = null;
		if (model instanceof EObject) {
			EObject eModel = (EObject)model;
			DoradoRulesConfig config = ICTX.getRuleConfig();

			DoradoConfigRulesModelMeta meta = config.getMetaOfModel(eModel);
			String nodeName = meta.getNodeName();

			if(nodeName.equals("CompositeTable")){
				part = new EditPart_CompositeTable(ICTX,eModel);
			}else if(nodeName.equals("FromTable")){
				EObject eFromTable = eModel;
				EObject eTable = ICTX.getReferenceTable(eFromTable);
				part = new EditPart_Table(ICTX,eTable,eFromTable);
			}else if(nodeName.equals("KeyColumn") || nodeName.equals("Column")){
				part = new EditPart_Column(ICTX,eModel);
			}
		}
		// Any other node name, or a model that is not an EObject, yields null.
		return (EditPart)part;
	}

}
