/*
 * Saves a ViewEditor. It checks the license, runs a SaveResourceOperation on the editing domain's
 * first resource, saves the source text editor, reparses the document's XML into root elements and
 * marks the command stack clean. Problem indication is suspended during the save and run again at
 * the end. The static validate and isValid methods perform the same license check as
 * LicenseChecker.
 */
package com.brivavia.ide.view.editor.persistence;

import com.brivavia.ide.core.license.LicenseSupports;
import com.brivavia.ide.view.editor.EditorMessages;
import com.brivavia.ide.view.editor.ViewEditor;
import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

public class ViewEditorSaver {


	/**
	 * Package-private so SaveResourceOperation can call the editor's isPersisted and
	 * analyzeResourceProblems.
	 */
	ViewEditor editor;

	public ViewEditorSaver(ViewEditor editor) {
		super();
		this.editor = editor;
	}

	public final void doSave(IProgressMonitor progressMonitor) {
		// 许可证校验
		if (!isValid()) {
			// On a failed license check, a warning is shown on the active page's window and
			// nothing is saved, so the command stack is not marked saved and the dirty state is
			// unchanged.
			IWorkbenchWindow window = editor.getActiveEditor().getSite().getWorkbenchWindow();
			MessageDialog.openWarning(window.getShell(), EditorMessages.License_Notify_Title, EditorMessages.License_Notify_Msg);
			return;
		}
		// Save only resources that have actually changed.
		final Map saveOptions = new HashMap();
		// These are EMF's save-only-if-changed option key and its memory-buffer value: the
		// resource is serialized in memory and compared with the existing file, and the file is
		// written only when they differ.
		saveOptions.put("SAVE_ONLY_IF_CHANGED", "MEMORY_BUFFER");

		EditingDomain editingDomain = editor.getEditingDomain();
		WorkspaceModifyOperation operation = new SaveResourceOperation(this,editingDomain, saveOptions,editor.getResourceToDiagnosticMap());

		// Turned off for the whole save and turned on again after the try block, also after a
		// failure; updateProblemIndication then runs once to show the combined result.
		editor.updateProblemIndication = false;
		try {
			operation.run(progressMonitor);
			IFile file = ((FileEditorInput) editor.getEditorInput()).getFile();
			// Refreshing after the model save and before the source editor saves brings the
			// workspace's view of the file in line with what was just written to disk.
			file.refreshLocal(IResource.DEPTH_ONE, progressMonitor);
			StructuredTextEditor textEditor = editor.sourceEditor;
			editor.sourceEditor.doSave(progressMonitor);
			try{
				// A failing viewer refresh is only printed, so root elements are still reparsed
				// and the save point is still recorded.
				textEditor.getTextViewer().refresh();
			}catch(Exception e){
				e.printStackTrace();
			}
			//  刷新RootElements内容
			IDocument document = textEditor.getDocumentProvider().getDocument(editor.getEditorInput());
			document.addPositionCategory("__tag_positions");
			String xml = document.get();
			// Root elements are rebuilt from the text now in the document, after the source editor
			// has saved it.
			editor.parseRootElements(xml, document);
			((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
			editor.firePropertyChange(IEditorPart.PROP_DIRTY);
		} catch (Exception e) {
			// Any failure is printed and reported to the user, and the remaining steps, including saveIsDone, are skipped.
			e.printStackTrace();
			MessageDialog.openError(editor.getSite().getShell(), "Save", e.toString());
		}
		editor.updateProblemIndication = true;
		editor.updateProblemIndication();	
	}

	/**
	 * Leaves editor null, so doSave needs an instance built with the editor-taking constructor.
	 */
	public ViewEditorSaver() {
	}

	/**
	 * Same order as LicenseChecker.validate: the first LICENSE_VALID among three hardware-ID
	 * attempts wins; otherwise the plain validation's result is returned with whatever status it
	 * has.
	 */
	public static License validate(String licenseString) {
		License license = validateWithHardwareId(licenseString, LicenseSupports.getHardwareId905());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}
		license = validateWithHardwareId(licenseString, LicenseSupports.getHardwareId904());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}
		license = validateWithHardwareId(licenseString, HardwareID.getHardwareIDFromVolumeSerialNumber());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}

		return LicenseValidator.validate(licenseString, LicenseSupports.PUBLIC_KEY,
				"Dorado9IDE", null, null, new Date(), null);
	}

	private static License validateWithHardwareId(String licenseString, String hardwareId) {
		return LicenseValidator.validateWithCustomHardwareID(licenseString,
		LicenseSupports.PUBLIC_KEY, "Dorado9IDE", null, null, hardwareId, new Date(), null);
	}

	/**
	 * A blank stored license string yields false without validation, and doSave then refuses to
	 * save.
	 */
	public static boolean isValid() {
		String licenseString = LicenseSupports.getLicenseString();
		if (StringUtils.isNotBlank(licenseString)) {
			License license = validate(licenseString);
			if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
				return true;
			}
		}
		return false;
	}

}
