/*
 * Adds a DataType element to a DataProvider parent after the user picks its kind in a wizard.
 * execute opens the wizard on the active workbench window's shell. On OK it records the chosen
 * type and enables undo only if the parent's feature for that type is still empty, and only then
 * runs redo. redo builds the child through the rules config and sets it into the parent, and undo
 * clears that feature again.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.wizard.NewDataTypeWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * 在EDT中创建DataProvider面板中的Provider Element Command
 */
public class DataProviderElementCreateCommand extends Command {
	int index = -1;
	/**
	 * Request to create an object and then add it to a container
	 */
	private final CreateRequest request;
	private boolean childAdded;
	private EObject resultDataType;
	private EObject parameterDataType;
	private EObject parent;
	private EObject child;
	private boolean canUndo;
	private String selectedType;
	private IAdaptable adaptable;

	public DataProviderElementCreateCommand(EObject parent,
			CreateRequest request, IAdaptable adaptable) {
		this.parent = parent;
		this.request = request;
		this.adaptable = adaptable;
	}

	@Override
	public boolean canExecute() {
		// Only requests whose new object's EClass is named DataType are accepted, and the cast
		// expects getNewObject to return an EObject.
		if (!((EObject) request.getNewObject()).eClass().getName()
				.equals("DataType")) {
			return false;
		}
		return super.canExecute();
	}

	public void execute() {
		IWorkbench workbanch = PlatformUI.getWorkbench();
		Shell shell = workbanch.getActiveWorkbenchWindow().getShell();
		NewDataTypeWizard newDataTypeWizard = new NewDataTypeWizard(null);
		WizardDialog dlg = new WizardDialog(shell, newDataTypeWizard);
		if (dlg.open() == Window.OK) {
			selectedType = newDataTypeWizard.getDataTypeTypeSelectionPage()
					.getDataTypeType();
			// When the feature already holds a value, canUndo stays false, nothing is created or
			// set, and the command offers no undo.
			canUndo = parent.eGet(DoradoECoreUtils.getFeature(parent,
					selectedType)) == null;
			try {
				if (canUndo)
					redo();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}

	}

	public boolean canUndo() {
		return canUndo;
	}

	/**
	 * The first call creates a child of selectedType; each call sets that child into the parent
	 * feature that matches it.
	 */
	public void redo() {
		try {
			if (child == null)
				child = DoradoECoreUtils.create(getConfig(), parent, selectedType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parent
				.eSet(DoradoECoreUtils.getFeature(parent, child),
						child);
	}

	@SuppressWarnings("unchecked")
	public void undo() {
		parent.eSet(DoradoECoreUtils.getFeature(parent,
				child), null);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public DoradoRulesConfig getConfig() {

		// The rules config is obtained by adapting the IAdaptable given to the constructor.
		return (DoradoRulesConfig) adaptable
				.getAdapter(DoradoRulesConfig.class);
	}
}
