/*
 * Moves one end of an existing inheritance connection to another DataType and rewrites the parent
 * lists and figure meta child lists to match. The constructor stores the connection and its
 * current source and target edit parts. The caller then sets a new source or a new target part
 * before execute. execute handles one end only: a new source takes precedence, a new target is
 * used only when no new source is set, and with neither it throws. redo and undo have empty
 * bodies.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.part.DataTypeEditPart;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * 重连DataTypeEditPart之间DataType继承关系所建的 InheritanceConnection
 *  
 */
public class InheritanceConnectionReconnectCommand extends Command{
	protected InheritanceConnection connection;
	/**
	 * oldSoureEditPart and oldTargetEditPart are captured once in the constructor, and execute
	 * does not update them.
	 */
	protected EditPart oldSoureEditPart;
	protected EditPart oldTargetEditPart;
	protected EditPart newSourceEditPart; 
	protected EditPart newTargetEditPart;//source和target只能重连其一端
	protected ReconnectRequest request;
	/**
	 * designDiagram的重连命令
	 * @param connection
	 * @param request
	 */
	public InheritanceConnectionReconnectCommand(
			InheritanceConnection connection, ReconnectRequest request) {
		super();
		// A null connection is rejected at once; the request is used without a check.
		if (connection == null) {
			throw new IllegalArgumentException();
		}
		this.connection = connection;
		this.request = request;
		// Both old parts come from the request's connection edit part.
		this.oldTargetEditPart = request.getConnectionEditPart().getTarget();
		this.oldSoureEditPart = request.getConnectionEditPart().getSource();

	}
	public void execute() {
		if (newSourceEditPart != null) {//重连源部件
			//1.在Diagram Model中重连source parts(edit part,InheritanceConnection,emf object)
			//1.1将InheritanceConnection与old source parts解耦
			((DataTypeEditPart)oldSoureEditPart).getModelSourceConnections().remove(connection);
			// The old source part is refreshed at once; this branch does not refresh the new
			// source part directly.
			this.oldSoureEditPart.refresh();
			//1.2将InheritanceConnection与new source parts耦合
            connection.setSource((EObject)newSourceEditPart.getModel());
            ((DataTypeEditPart)newSourceEditPart).getModelSourceConnections().add(connection);
            //2.在源部件中添加目标部件的引用(User Defined Codes)
            //2.1在新的源部件中的实体(emf object)中,将parent属性值改为目标部件元素的name
            String newSourceParentName = (String) DoradoECoreUtils.eGet(newSourceEditPart.getModel(),"parent");
            // Appends the old target's name, e.g. parent "P" becomes "P,T", and an empty or null
            // parent becomes "T".
            DoradoECoreUtils.eSet(newSourceEditPart.getModel(),"parent",(newSourceParentName == null || newSourceParentName.length() == 0 ? "" : newSourceParentName + ",") + DoradoECoreUtils.eGet(oldTargetEditPart.getModel(),"name"));
            //2.2在旧的源部件中的实体(emf object)中,从parent属性值中删除目标部件的name。
            String oldSourceParentName = (String) DoradoECoreUtils.eGet(oldSoureEditPart.getModel(),"parent");
            // The old source falls back to "Bean" when it had one parent; otherwise only the old
            // target's name is removed from its list.
            if (StringUtils.split(oldSourceParentName,",").length == 1) {
            	DoradoECoreUtils.eSet(oldSoureEditPart.getModel(),"parent","Bean");
			}else{
				DoradoECoreUtils.eSet(oldSoureEditPart.getModel(),"parent",trimDataTypeAttribute((String[]) ArrayUtils.removeElement(StringUtils.split(oldSourceParentName,","), DoradoECoreUtils.eGet(oldTargetEditPart.getModel(), "name"))));
			}
            //3.在old target part的figure meta中,从child属性值中查找旧的源部件的名字，并用新的源部件的名字替换之
            FigureMeta oldTargetFigureMeta 
            	= DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)oldTargetEditPart.getModel());
            String child = oldTargetFigureMeta.getChild();
            String[] children = StringUtils.split(child,",");
            // The old source's name is swapped in place for the new source's name, e.g. "S1,X"
            // becomes "S2,X". If it is absent, the list is rejoined unchanged.
            int index = ArrayUtils.indexOf(children, DoradoECoreUtils.eGet(oldSoureEditPart.getModel(), "name"));
            if (index >= 0) {
            	children[index] = (String) DoradoECoreUtils.eGet(newSourceEditPart.getModel(),"name");
            }
            String newChild = trimDataTypeAttribute(children);
            oldTargetFigureMeta.setChild(newChild);
            //4.将oldTarget part的figure meta 回写到该部件的实体(emf object)
            DoradoECoreUtils.eSet((EObject)oldTargetEditPart.getModel(),"meta",DoradoFigureMetaInfoUtil.getFigureMetaInfo(oldTargetFigureMeta));
		}else if(newTargetEditPart != null) {//重连目标部件
			//1.在Diagram Model中重连target parts(edit part,InheritanceConnection,emf object)
			//1.1将InheritanceConnection与old target part解耦
			((DataTypeEditPart)oldTargetEditPart).getModelTargetConnections().remove(connection);
			// The old target part drops the connection and is refreshed. The source side of the
			// connection is not touched in this branch.
			this.oldTargetEditPart.refresh();
			//1.2将InheritanceConnection与new target part耦合
			connection.setTarget((EObject)newTargetEditPart.getModel());
			((DataTypeEditPart)newTargetEditPart).getModelTargetConnections().add(connection);
            
			//2.在目标部件中的添加源部件的引用(User Defined Codes)
			//2.1.将目标部件的figure meta从.model文件中加载到FigureMeta对象
			FigureMeta newTargetFigureMeta = 
				DoradoFigureMetaInfoUtil.getFigureMetaInfo(
						(EObject)request.getTarget().getModel());
			//2.2在源部件的实体(emf object)中,将parent属性值改为目标部件元素的name
            String[] sourceParents = StringUtils.split((String) DoradoECoreUtils.eGet(oldSoureEditPart.getModel(),"parent"),",");
            // The new target's name and meta come from the request's target part, not from
            // newTargetEditPart.
            String newTargetName = (String) DoradoECoreUtils.eGet((EObject)request.getTarget().getModel(),"name");
            // The old target's entry in the source's parent list is replaced in place, e.g. "A,T"
            // becomes "A,N". When it is missing, the whole list becomes just the new target's
            // name.
            int index = ArrayUtils.indexOf(sourceParents,DoradoECoreUtils.eGet(oldTargetEditPart.getModel(),"name"));
            if (index < 0) {
            	sourceParents = new String[] { newTargetName };
            } else {
            	sourceParents[index] = newTargetName;
            }
            DoradoECoreUtils.eSet(oldSoureEditPart.getModel(),"parent",trimDataTypeAttribute(sourceParents));
            //2.3从FigureMeta对象中获取child属性值, 并将源部件的name添加到 child属性值中。
            String child = newTargetFigureMeta.getChild();
            StringBuffer sb = new StringBuffer();
            // The source's name is appended to the new target's child list with no check for an
            // existing entry.
            if (child != null && !"".equals(child)) {
            	sb.append(child);
            	sb.append(",");
			}
            sb.append(DoradoECoreUtils.eGet(oldSoureEditPart.getModel(),"name"));
            newTargetFigureMeta.setChild(sb.toString()); 
            //2.4将newTargetFigureMeta保存到.model文件中
            DoradoECoreUtils.eSet((EObject)request.getTarget().getModel(),"meta",DoradoFigureMetaInfoUtil.getFigureMetaInfo(newTargetFigureMeta));
            //3.在源部件的旧目标部件中,从其figure meta的child属性值中删除该源部件的name
            FigureMeta oldTargetFigureMeta 
        		= DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)oldTargetEditPart.getModel());
            child = oldTargetFigureMeta.getChild();
            // A single child entry on the old target is cleared to null; otherwise only the
            // source's name is removed.
            if (StringUtils.split(child,",").length == 1) {
            	oldTargetFigureMeta.setChild(null);
			}else{
				String newChild = trimDataTypeAttribute((String[]) ArrayUtils.removeElement(StringUtils.split(child,","), DoradoECoreUtils.eGet(oldSoureEditPart.getModel(),"name")));
				oldTargetFigureMeta.setChild(newChild);
			}
            //4.将oldTarget part的figure meta 回写到该部件的实体(emf object)
            DoradoECoreUtils.eSet((EObject)oldTargetEditPart.getModel(),"meta",DoradoFigureMetaInfoUtil.getFigureMetaInfo(oldTargetFigureMeta));
		}else {
			// Reached when the caller set neither new edit part.
			throw new IllegalStateException("Should not happen");
		}
		((DataTypeEditPart)request.getTarget()).refresh();
	} 
	public void redo (){
	}

	public void undo(){
	}
	/*
	 * 将DataType属性(parent或child)的各个值重新用逗号连接
	 */
	public String trimDataTypeAttribute(String[] attributes){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < attributes.length; i++) {
			sb.append(attributes[i]);
			sb.append(",");
		}
		// Cuts the trailing comma left by the loop, e.g. {"A","B"} builds "A,B," and returns
		// "A,B".
		return sb.toString().substring(0,sb.toString().length() - 1);
	}
    public EditPart getNewSourceEditPart() {
        return newSourceEditPart;
    }

    /**
     * @param newSourceEditPart The newSourceEditPart to set.
     */
    public void setNewSourceEditPart(EditPart newSourceEditPart) {
        this.newSourceEditPart = newSourceEditPart;
    }
    public EditPart getNewTargetEditPart() {
		return newTargetEditPart;
	}
	public void setNewTargetEditPart(EditPart newTargetEditPart) {
		this.newTargetEditPart = newTargetEditPart;
	}

}
