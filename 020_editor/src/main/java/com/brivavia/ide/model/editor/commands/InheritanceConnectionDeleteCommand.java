/*
 * Removes an inheritance link between two DataTypes from both the model and the diagram. The
 * constructor reads the two edit parts and DataTypes from the connection edit part. execute
 * records the target's figure meta, the source's parent list and the source's name, then calls
 * redo. redo drops the target from the source's parent list and the source from the target's meta
 * child list, and takes the matching connection out of each part. undo writes the saved values
 * back and adds one new connection to both parts.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.common.editor.part.connection.Connection;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.part.DataTypeEditPart;
import com.brivavia.ide.model.editor.part.connection.InheritanceConnectionEditPart;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

/**
 * 在Diagram model中，删除bean之间继承bean连线的same line connection
 */
public class InheritanceConnectionDeleteCommand extends Command {
	protected EObject sourceDataType;
	protected EObject targetDataType;
	protected FigureMeta oldTargetFigureMeta;// 在执行execute()之前,targetDataType的figure
												// meta
	private FigureMeta newTargetFigureMeta;// 在执行redo()之后,targetDataType的figure meta
	protected String oldSourceParentName;// 在执行execute()之前,sourceDataType的parent
											// attribute
	protected String oldSourceDataTypeName;
	/**
	 * The diagram connection taken from the edit part's model; it supplies the source and target
	 * DataTypes.
	 */
	protected Connection connection;
	protected InheritanceConnectionEditPart inheritanceConnectionEditPart;
	/**
	 * Both parts are cast to DataTypeEditPart throughout redo and undo.
	 */
	protected EditPart soureEditPart;
	protected EditPart targetEditPart;

	public InheritanceConnectionDeleteCommand(EditPart editPart) {
		// A null edit part leaves every field null.
		if (editPart != null) {
			this.inheritanceConnectionEditPart = ((InheritanceConnectionEditPart) editPart);
			this.connection = (Connection) editPart.getModel();
			this.soureEditPart = this.inheritanceConnectionEditPart.getSource();
			this.targetEditPart = this.inheritanceConnectionEditPart
					.getTarget();
			this.sourceDataType = connection.getSource();
			this.targetDataType = connection.getTarget();

		}
	}

	/**
	 * The values are saved before redo changes anything, and each redo recomputes from these same
	 * saved values.
	 */
	public void execute() {
		this.oldTargetFigureMeta = DoradoFigureMetaInfoUtil
				.getFigureMetaInfo(targetDataType);
		this.oldSourceParentName = (String) DoradoECoreUtils.eGet(
				sourceDataType, "parent");
		this.oldSourceDataTypeName = (String) DoradoECoreUtils.eGet(
				sourceDataType, "name");
		redo();
	}

	public void redo() {
		// 1.修改sourceDataType的parent属性值中targetDataType(继承对象).name
		if (StringUtils.split(oldSourceParentName, ",").length == 1) {
			DoradoECoreUtils.eSet(sourceDataType, "parent", "Bean");
		} else {
			// Otherwise the list is split, the entry equal to the target's name is removed, and
			// the rest is rejoined. Example: "A,B,C" minus "B" gives "A,C".
			DoradoECoreUtils
					.eSet(
							sourceDataType,
							"parent",
							trimDataTypeAttribute((String[]) ArrayUtils
									.removeElement(StringUtils.split(
											oldSourceParentName, ","),
											DoradoECoreUtils.eGet(
													targetDataType, "name"))));
		}

		// 2.移除Diagram model中sourceEditPart的source connection
		List sourceConnections = ((DataTypeEditPart) this.soureEditPart)
				.getModelSourceConnections();
		// A connection matches only when its target's name equals the target data type's name. Only
		// the first match is removed, and the loop then stops. The source part is refreshed even
		// when the parent change above already pruned the connection from its list.
		for (int i = 0; i < sourceConnections.size(); i++) {
			InheritanceConnection inheritanceConnection = (InheritanceConnection) sourceConnections
					.get(i);
			EObject targetDataType = inheritanceConnection.getTarget();
			String targetDataTypeName = (String) DoradoECoreUtils.eGet(
					targetDataType, "name");
			if (targetDataTypeName != null
					&& targetDataTypeName.equals(DoradoECoreUtils.eGet(
							this.targetDataType, "name"))) {
				sourceConnections.remove(inheritanceConnection);
				break;
			}
		}
		((DataTypeEditPart) this.soureEditPart).refresh();
		// 3.修改targetDataType的meta属性值中sourceDataType(子类对象列表).name
		String child = oldTargetFigureMeta.getChild();
		newTargetFigureMeta = DoradoFigureMetaInfoUtil
				.getFigureMetaInfo(targetDataType);
		// A single child entry clears the child value to null. A longer list loses the entry equal
		// to the source's name, e.g. "X,Y" minus "Y" gives "X".
		if (StringUtils.split(child, ",").length == 1) {
			newTargetFigureMeta.setChild(null);
		} else {
			String newChild = trimDataTypeAttribute((String[]) ArrayUtils
					.removeElement(StringUtils.split(child, ","),
							DoradoECoreUtils.eGet(sourceDataType, "name")));
			newTargetFigureMeta.setChild(newChild);
		}
		// 将修改的figure meta属性值 保存到targetDataType的Resource(.model文件中)
		DoradoECoreUtils.eSet(targetDataType, "meta",
				DoradoFigureMetaInfoUtil
						.getFigureMetaInfo(newTargetFigureMeta));
		// 4.移除Diagram model中targetEditPart的target connection,
		List targetConnections = ((DataTypeEditPart) this.targetEditPart)
				.getModelTargetConnections();
		// Here a connection matches by the source name saved in execute, and the target part is
		// refreshed only when a match is found and removed.
		for (int i = 0; i < targetConnections.size(); i++) {
			InheritanceConnection inheritanceConnection = (InheritanceConnection) targetConnections
					.get(i);
			EObject sourceDataType = inheritanceConnection.getSource();
			String sourceDataTypeName = (String) DoradoECoreUtils.eGet(
					sourceDataType, "name");
			// Comparing from the saved name means a connection whose source has a null name simply
			// does not match.
			if (oldSourceDataTypeName.equals(sourceDataTypeName)) {
				targetConnections.remove(inheritanceConnection);
				((DataTypeEditPart) this.targetEditPart).refresh();
				break;
			}
		}
	}

	public void undo() {
		// 1.修改sourceDataType的parent属性值
		DoradoECoreUtils.eSet(sourceDataType, "parent", oldSourceParentName);
		// 2.修改targetDataType的meta属性值
		DoradoECoreUtils.eSet(targetDataType, "meta",
				DoradoFigureMetaInfoUtil
						.getFigureMetaInfo(oldTargetFigureMeta));
		// 3.添加连接线到Diagram Model中释放InheritanceConnection.
		InheritanceConnection inheritanceConnection = new InheritanceConnection();
		// undo adds a newly made connection, not the removed one, so after undo the parts' lists
		// hold a different object.
		inheritanceConnection.setSource(sourceDataType);
		inheritanceConnection.setTarget(targetDataType);
		((DataTypeEditPart) this.soureEditPart)
				.getModelSourceConnections().add(inheritanceConnection);
		((DataTypeEditPart) this.soureEditPart).refresh();
		((DataTypeEditPart) this.targetEditPart)
				.getModelTargetConnections().add(inheritanceConnection);
		((DataTypeEditPart) this.targetEditPart).refresh();

	}

	/**
	 * Joins the entries by appending a comma after each and cutting the last one, e.g. {"A","C"}
	 * gives "A,C". The callers pass arrays that still hold at least one entry.
	 */
	public String trimDataTypeAttribute(String[] attributes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < attributes.length; i++) {
			sb.append(attributes[i]);
			sb.append(",");
		}
		return sb.toString()
				.substring(0, sb.toString().length() - 1);
	}
}
