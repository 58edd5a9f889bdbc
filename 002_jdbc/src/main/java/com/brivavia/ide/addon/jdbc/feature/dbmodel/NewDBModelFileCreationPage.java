/*
 * Wizard page that picks the folder and name for a new DB model file, with title, description and
 * a default name taken from plugin strings. It refuses to finish unless three checks pass. The
 * project must have a .rules file. Its rules config must define a DbModel class. The file name
 * must end in ".dbm." plus an extension listed in the plugin's extension string.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.addon.jdbc.JdbcAddonPlugin;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.internal.jface.wizard.page.DoradoWizardNewFileCreationPage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jface.viewers.IStructuredSelection;

@SuppressWarnings("restriction")
public class NewDBModelFileCreationPage extends DoradoWizardNewFileCreationPage {
	/**
	 * The whole resource string becomes a single list entry, without being split on commas, so
	 * contains matches only the exact string.
	 */
	public static final List<String> FILE_EXTENSIONS = Collections.unmodifiableList(Arrays.asList(new String[] { JdbcAddonPlugin.INSTANCE.getString("_UI_ModelEditorFilenameExtensions") }));
	/**
	 * Used only in error messages; spaces around commas are collapsed to ", ", for example "a ,b"
	 * becomes "a, b".
	 */
	public static final String FORMATTED_FILE_EXTENSIONS = JdbcAddonPlugin.INSTANCE.getString("_UI_ModelEditorFilenameExtensions").replaceAll("\\s*,\\s*", ", ");

	public NewDBModelFileCreationPage(String pageId, IStructuredSelection selection) {
		super(pageId, selection);
		setTitle(JdbcAddonPlugin.INSTANCE.getString("_UI_ModelModelWizard_label"));
		setDescription(JdbcAddonPlugin.INSTANCE.getString("_UI_ModelModelWizard_description"));
		setFileName(JdbcAddonPlugin.INSTANCE.getString("_UI_ModelEditorFilenameDefaultBase") + ".dbm.xml");
	}

	@Override
	protected boolean validatePage() {
		if (super.validatePage()) {
			// The project is resolved from the chosen container path and name, so the rule checks
			// run against the project that will hold the new file.
			IProject project = getModelFile().getProject();
			IFile rulesFile = project.getFile(".rules");
			if(!rulesFile.exists()){
				setErrorMessage("Please update project Dorado config rules first.");
				return false;
			}
			EPackage ePackage = Dorado7RulesConfig.getInstance(project).getEPackage();
			// getEClassifier returns null when the rules package has no classifier named DbModel,
			// which is handled just below.
			EClass eClass=(EClass)ePackage.getEClassifier("DbModel");
			if(eClass==null){
				setErrorMessage("No found any DBModel config rules. Please add Dorado jdbc config rule and update project Dorado config rules first.");
				return false;
			}
			// getFileExtension returns only the text after the last dot, "xml" for "x.dbm.xml", so
			// "dbm." is put back before comparing, and the name itself must end in ".dbm." plus that
			// text. It returns null when there is no dot.
			String extension = new Path(getFileName()).getFileExtension();
			if (extension == null || !getFileName().endsWith(".dbm." + extension) || !FILE_EXTENSIONS.contains("dbm." + extension)) {
				// The list built above has exactly one entry, so size() is 1 and the singular
				// message key is used.
				String key = FILE_EXTENSIONS.size() > 1 ? "_WARN_FilenameExtensions" : "_WARN_FilenameExtension";
				setErrorMessage(JdbcAddonPlugin.INSTANCE.getString(key, new Object[] { FORMATTED_FILE_EXTENSIONS }));
				return false;
			}
			return true;
		}
		return false;
	}

	public IFile getModelFile() {
		// Returns a workspace handle built from container path plus file name; the file need not
		// exist yet, and performFinish creates it.
		return ResourcesPlugin.getWorkspace().getRoot().getFile(getContainerFullPath().append(getFileName()));
	}
}
