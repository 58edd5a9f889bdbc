/*
 * Renames a DataType and keeps the comma-separated name lists that refer to it in step. execute
 * saves the current name and writes the new one. It then rewrites the old name to the new one in
 * the figure meta child lists of the types this one inherits from, and in the parent attributes of
 * the DataTypes found under the same container. undo runs the same rewrites in reverse, so it
 * relies on the old name captured by execute.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.figure.util.FigureMeta;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.util.ModelQuery;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * 直接编辑DataType中其他Element Command
 */
public class DataTypeDirectEditCommand extends Command {
	public String oldName;
	public String newName;
	private EObject dataType;
	private EObject model;

	@Override
	public boolean canExecute() {
		// Always allowed, even when the new name equals the old one; the rewrites then replace a
		// name with itself.
		return true;
	}

	public void execute() {
		oldName = (String) DoradoECoreUtils.eGet(dataType, "name");
		DoradoECoreUtils.eSet(dataType, "name", newName);
		refrshParentDataType(oldName, newName);
		refrshChildDataType(oldName, newName);
	}

	public void setElement(Object obj) {
		this.dataType = (EObject) obj;
	}

	public void setName(String name) {
		this.newName = name;
	}

	/**
	 * Undo takes the same path back, from the new name to the old one.
	 */
	public void undo() {
		DoradoECoreUtils.eSet(dataType, "name", oldName);
		refrshParentDataType(newName, oldName);
		refrshChildDataType(newName, oldName);
	}

	/**
	 * The DataTypes inheriting from this one name it in their parent list.
	 */
	private void refrshChildDataType(String oldName, String newName) {
		for (Object child : ModelQuery.queryModelElement(dataType.eContainer(), "DataType")) {
			String parent = (String) DoradoECoreUtils.eGet(child, "parent");
			// Names are matched as whole entries of the split list, so a parent list "AB,C" does
			// not count as naming "A".
			if (ArrayUtils.contains(StringUtils.split(parent, ","), oldName)) {
				DoradoECoreUtils.eSet(child, "parent", rename(parent, oldName, newName));
			}
		}
	}

	/**
	 * The DataTypes this one inherits from name it in the child list of their figure meta.
	 */
	protected void refrshParentDataType(String oldName, String newName) {
		String parent = StringUtils.defaultString((String) DoradoECoreUtils.eGet(dataType, "parent"));
		for (Object parentDataType : new ModelQuery().queryDataTypeByParent(dataType.eContainer(), parent)) {
			FigureMeta meta = DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject) parentDataType);
			if (ArrayUtils.contains(StringUtils.split(meta.getChild(), ","), oldName)) {
				meta.setChild(rename(meta.getChild(), oldName, newName));
				DoradoECoreUtils.eSet(parentDataType, "meta", DoradoFigureMetaInfoUtil.getFigureMetaInfo(meta));
			}
		}
	}

	private static String rename(String names, String oldName, String newName) {
		String[] list = StringUtils.split(names, ",");
		// Only the first equal entry is replaced, e.g. "A,B" with B renamed to D gives "A,D". Both
		// callers check containment first, so the index is found.
		list[ArrayUtils.indexOf(list, oldName)] = newName;
		return StringUtils.join(list, ",");
	}
}
