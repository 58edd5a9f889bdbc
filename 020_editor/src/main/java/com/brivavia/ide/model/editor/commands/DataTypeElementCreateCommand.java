package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

/**
 * 在EDT中创建DataType面板中的Element Command
 */
public class DataTypeElementCreateCommand extends Command {
	int index = -1;
	private EObject parent;
	/**
	 * Request to create an object and then add it to a container
	 */
	private CreateRequest request;
	private boolean childAdded;
	/**
	 * 要创建的子元素类型名
	 */
	private Object child;
	private IAdaptable adaptable;
	private EObject eChild;

	/**
	 * The request's new object is used as the child type name.
	 */
	public DataTypeElementCreateCommand(EObject parent, CreateRequest request,
			IAdaptable adaptable) {
		this(parent, request.getNewObject(), adaptable);
	}

	public DataTypeElementCreateCommand(EObject parent, Object child,
			IAdaptable adaptable) {
		this.parent = parent;
		this.child = child;
		this.adaptable = adaptable;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		// The child must be a type-name String. A ready-made EObject is refused, and so is any
		// name not listed in DATATYPE_ELEMENTS.
		if (child instanceof EObject) {
			return false;
		}
		if (!ArrayUtils.contains(IDoradoElementConstants.DATATYPE_ELEMENTS,
				(String) child)) {
			return false;
		}
		return super.canExecute();
	}

	public void execute() {
		redo();
	}

	/**
	 * Undo is offered only when createChild reported that the child was added.
	 */
	public boolean canUndo() {
		return childAdded;
	}

	/**
	 * Any exception from creation or insertion is printed and not rethrown. childAdded is set only
	 * if both calls return. The child is created once, so a redo adds back the object that the
	 * undo removed.
	 */
	public void redo() {
		try {
			if (eChild == null)
				eChild = DoradoECoreUtils.create((DoradoRulesConfig) adaptable
					.getAdapter(DoradoRulesConfig.class), parent,
					(String) child);
			childAdded = DoradoECoreUtils.createChild(parent, eChild);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the EObject that redo added.
	 */
	@SuppressWarnings("unchecked")
	public void undo() {
		// 删除eChild
		DoradoECoreUtils.removeChild(parent, eChild);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
