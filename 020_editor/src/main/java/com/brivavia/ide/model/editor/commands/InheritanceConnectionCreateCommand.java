/*
 * Creates an inheritance link from a source DataType to a target DataType and mirrors it in the
 * model. execute takes a snapshot of the target's figure meta and the source's parent list, keeps
 * both edit parts from the request, and then calls redo. redo appends the target's name to the
 * source's parent list and the source's name to the target's meta child list, and adds one new
 * connection to both parts' connection lists. undo writes the snapshots back and removes that
 * connection.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.part.DataTypeEditPart;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.CreateConnectionRequest;

/**
 * bean继承bean时，创建for new inheritance Connection
 */
public class InheritanceConnectionCreateCommand extends ConnectionCommand {
	protected CreateConnectionRequest request;
	private FigureMeta oldTargetFigureMeta;// 在执行execute()之前,target的figure
											// meta
	private FigureMeta newTargetFigureMeta;// 在执行redo()之后,target的figure meta
	private String oldParentName;// 在执行execute()之前,source的parent attribute
	private InheritanceConnection inheritanceConnection;
	private EditPart sourceEditorPart;
	private EditPart targetEdtiorPart;

	/**
	 * @param source
	 */
	public InheritanceConnectionCreateCommand(EObject source,
			CreateConnectionRequest request) {
		super();
		this.source = source;
		this.request = request;
	}

	/**
	 * @return true if the command can execute.
	 */
	@Override
	public boolean canExecute() {
		if (source == null || target == null) {
			return false;
		}
		if (source.equals(target)) {
			return false;
		}

		// Only the source has to be a DataType; the target's class is not checked here.
		if (!source.eClass().getName().equals("DataType")) {
			return false;
		}
		return true;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		oldTargetFigureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(target);
		oldParentName = (String) DoradoECoreUtils.eGet(source, "parent");
		this.sourceEditorPart = (DataTypeEditPart) request.getSourceEditPart();
		this.targetEdtiorPart = (DataTypeEditPart) request.getTargetEditPart();
		redo();
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		// 1.在.model文件中,修改source dataType的parent属性
		DoradoECoreUtils.eSet(source, "parent", (oldParentName == null || oldParentName.length() == 0 ? "" : oldParentName + ",") + DoradoECoreUtils
				.eGet(target, "name"));
		// 2.在.model文件中,修改target dataType的meta属性
		String child = oldTargetFigureMeta.getChild();
		// The child list is built from the snapshot taken in execute. Example: snapshot child "A"
		// and source name "B" give "A,B", and an empty or null child gives just "B".
		StringBuffer sb = new StringBuffer();
		if (child != null && !"".equals(child)) {
			sb.append(child);
			sb.append(",");
		}
		sb.append(DoradoECoreUtils.eGet(source, "name"));
		// The value read here is used only as the carrier for the rebuilt child list before it is
		// written back as the meta.
		newTargetFigureMeta = DoradoFigureMetaInfoUtil.getFigureMetaInfo(target);
		newTargetFigureMeta.setChild(sb.toString());
		DoradoECoreUtils.eSet(target, "meta",
				DoradoFigureMetaInfoUtil.getFigureMetaInfo(newTargetFigureMeta));
		// 3.在diagram model编辑器中,修改源和目标EditPart的SourceConnection和TargetConnection
		inheritanceConnection = new InheritanceConnection();
		// Each redo makes a new connection object, and undo removes the one most recently made.
		inheritanceConnection.setSource(source);
		inheritanceConnection.setTarget(getTarget());
		((DataTypeEditPart) sourceEditorPart)
				.getModelSourceConnections().add(inheritanceConnection);
		((DataTypeEditPart) sourceEditorPart).refresh();
		((DataTypeEditPart) targetEdtiorPart)
				.getModelTargetConnections().add(inheritanceConnection);
		((DataTypeEditPart) targetEdtiorPart).refresh();
	}

	public void undo() {
		// 1.在.model文件中,修改source dataType的parent属性
		DoradoECoreUtils.eSet(source, "parent", oldParentName);
		// 2.在.model文件中,修改target dataType的meta属性
		DoradoECoreUtils.eSet(target, "meta",
				DoradoFigureMetaInfoUtil.getFigureMetaInfo(oldTargetFigureMeta));
		// 3.在diagram model编辑器中,修改源和目标EditPart的SourceConnection和TargetConnection
		((DataTypeEditPart) sourceEditorPart)
				.getModelSourceConnections().remove(inheritanceConnection);
		// undo restores the parent value exactly as it was captured, including null.
		sourceEditorPart.refresh();
		((DataTypeEditPart) targetEdtiorPart)
				.getModelTargetConnections().remove(inheritanceConnection);
		targetEdtiorPart.refresh();
	}
}
