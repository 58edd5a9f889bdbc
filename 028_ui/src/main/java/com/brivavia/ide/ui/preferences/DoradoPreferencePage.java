/*
 * Builds a workbench preference page whose field editors read and write the shared Activator
 * preference store. createFieldEditors hands the field editor parent to addFields, which builds
 * titled groups for IDE, editor, property section and JS controller extractor options, each with
 * its own composite holding the editors. The splash group appears only when isComplexSplash finds
 * splash images and the daily splash bundle is missing, and the event editor choices come from
 * extension registrations via getEventsEditorTypes. performOk saves the editors first, then copies
 * a splash bitmap based on the stored splash choice.
 */
package com.brivavia.ide.ui.preferences;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.extension.util.DoradoExtensionEventEditorUtil;
import com.brivavia.ide.internal.pdt.DoradoPDTUtil;
import com.brivavia.ide.splash.DoradoSplash;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DoradoPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {
	private Composite editorOptionsComposite;
	private Composite propertySectionOptionsComposite;
	private Composite ideOptionsComposite;
	private Composite dashBoardOptionsComposite;
	private Composite updateDoradoPathComposite;
	private Composite jdbcInformationComposite;
	private Composite propertyJSExtractorOptionsComposite;

	BooleanFieldEditor focusNewAdditionalControl;
	RadioGroupFieldEditor graphicStyleFieldEditor;
	RadioGroupFieldEditor eventEditorTypeFieldEditor;
	RadioGroupFieldEditor propertyEditorIconStyleEditor;
	BooleanFieldEditor propertyColorStyle;
	BooleanFieldEditor propertyShowPianoKeys;
	BooleanFieldEditor propertyHighLightWithoutDefaultValue;
	BooleanFieldEditor propertyJSExtractorConfirm;
	BooleanFieldEditor propertyJSExtractorBackupJS;

	RadioGroupFieldEditor eventEditorEditTypeFiledEditor;
	RadioGroupFieldEditor splashTypeFiledEditor;
	RadioGroupFieldEditor updateConfigRulesModeFiledEditor;
	RadioGroupFieldEditor jdbcInformationModeFiledEditor;
	IntegerFieldEditor dashBoardWebServerPort;
	DirectoryFieldEditor updateDoradoPath;
	
	/**
	 * Compared with FilenameUtils.getExtension through ArrayUtils.contains, which uses equals, so
	 * matching is case-sensitive: "logo.png" counts and "logo.PNG" does not.
	 */
	static String[] imageFileExtensionName={"bmp","gif","png","jpg"};

	public DoradoPreferencePage() {
		// GRID lays each field editor's label and control out in columns of the field editor
		// parent; setting the store here makes every editor's preference name a key in the
		// Activator store.
		super(GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription(Messages.Dorado7PreferencePage_Dorado7_Development_General_Setting);
	}

	public void addFields(Composite parent) {
		GridLayout gridLayout = new GridLayout(2, false);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;

		// ide general options
		if (isComplexSplash()
				&& DoradoPDTUtil.getBundle("org.bsdn.dailysplah") == null) {
			Group ideOptionsGroup = new Group(parent, SWT.NONE);
			ideOptionsGroup.setText(Messages.Dorado7PreferencePage_IDE_Options);
			ideOptionsGroup.setLayout(gridLayout);
			ideOptionsGroup.setLayoutData(gridData);

			ideOptionsComposite = new Composite(ideOptionsGroup, SWT.NONE);
			// Four columns put all three choices on one row; the stored values are "default",
			// "random" and "fixed", while the labels for the last two come from the bundle.
			splashTypeFiledEditor = new RadioGroupFieldEditor(
					"splashType",
					Messages.Dorado7PreferencePage_Splash_Style, 4,
					new String[][] {
							{
									"Default", "default" }, //$NON-NLS-1$
							{
									Messages.Dorado7PreferencePage_Random,
									"random" },
							{
									Messages.Dorado7PreferencePage_Fixed,
									"fixed" },

					}, ideOptionsComposite);
			addField(splashTypeFiledEditor);
		} else {
			Activator.getDefault().getPreferenceStore()
					.setDefault("splashType", "default");
		}

		// editor options
		Group editorOptionsGroup = new Group(parent, SWT.NONE);
		// A new GridLayout and GridData is made for each group, since SWT layout data objects are
		// not meant to be shared between controls.
		gridLayout = new GridLayout(2, false);
		editorOptionsGroup.setLayout(gridLayout);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		editorOptionsGroup.setLayoutData(gridData);
		editorOptionsGroup
				.setText(Messages.Dorado7PreferencePage_Editor_Options);

		editorOptionsComposite = new Composite(editorOptionsGroup, SWT.NONE);

		updateConfigRulesModeFiledEditor = new RadioGroupFieldEditor(
				"radioUpdateConfigRulesMode",
				Messages.Dorado7PreferencePage_Update_Config_Rules_Mode, 3,
				new String[][] {
						{
								Messages.Dorado7PreferencePage_Offline, //$NON-NLS-1$
								"offline" },
						{
								Messages.Dorado7PreferencePage_Online,
								"online" }, },
				editorOptionsComposite);
		addField(updateConfigRulesModeFiledEditor);

		
		graphicStyleFieldEditor = new RadioGroupFieldEditor(
				"radioGraphicStyle",
				Messages.Dorado7PreferencePage_Graphic_Style, 2,
				new String[][] {
						{
								"Classic", "classic" }, //$NON-NLS-1$
						{
								"Fashion",
								"fashion" }, }, editorOptionsComposite);
		addField(graphicStyleFieldEditor);

		
		// The choices depend on which plug-ins register event editors, so the set of radio buttons
		// can differ between installations; with no registrations the group has no buttons.
		eventEditorTypeFieldEditor = new RadioGroupFieldEditor(
				"radioEventEditorType",
				Messages.Dorado7PreferencePage_Event_Editor_Type, 3,
				getEventsEditorTypes(),
						editorOptionsComposite);
		addField(eventEditorTypeFieldEditor);
		

		eventEditorEditTypeFiledEditor = new RadioGroupFieldEditor(
				"eventEditorEditType",
				Messages.Dorado7PreferencePage_Event_Editor_Edit_Style,
				2,
				new String[][] {
						{
								"Classic(Dorado5)",
								"classic" },
						{
								"MultiEditor Page",
								"page" } },
				editorOptionsComposite);
		addField(eventEditorEditTypeFiledEditor);

		focusNewAdditionalControl = new BooleanFieldEditor(
				"booleanFocusNewAdditional",
				Messages.Dorado7PreferencePage_Focus_New_Addtional,
				editorOptionsComposite);
		addField(focusNewAdditionalControl);

		// property section options
		Group propertySectionOptionsGroup = new Group(parent, SWT.NONE);
		gridLayout = new GridLayout(2, false);
		propertySectionOptionsGroup.setLayout(gridLayout);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		propertySectionOptionsGroup.setLayoutData(gridData);
		propertySectionOptionsGroup
				.setText(Messages.Dorado7PreferencePage_Property_Section_Options);

		propertySectionOptionsComposite = new Composite(
				propertySectionOptionsGroup, SWT.NONE);

		propertyColorStyle = new BooleanFieldEditor(
				"booleanPropertyColorStyle",
				Messages.Dorado7PreferencePage_Property_Name_Color_Hight_Lighter,
				propertySectionOptionsComposite);
		addField(propertyColorStyle);

		propertyShowPianoKeys = new BooleanFieldEditor(
				"booleanpRropertyShowPianoKeys",
				Messages.Dorado7PreferencePage_Show_Piano_Keys,
				propertySectionOptionsComposite);
		addField(propertyShowPianoKeys);

		propertyHighLightWithoutDefaultValue = new BooleanFieldEditor(
				"booleanPropertyHightWithoutDefaultValue",
				Messages.Dorado7PreferencePage_HighLight_Without_Default_Value,
				propertySectionOptionsComposite);
		addField(propertyHighLightWithoutDefaultValue);

		
		
		// JS controller extractor options
		Group extractorJSOptionsGroup = new Group(parent, SWT.NONE);
		gridLayout = new GridLayout(2, false);
		extractorJSOptionsGroup.setLayout(gridLayout);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		extractorJSOptionsGroup.setLayoutData(gridData);
		extractorJSOptionsGroup
				.setText(Messages.Dorado7PreferencePage_JSController_Extractor_Options);

		propertyJSExtractorOptionsComposite = new Composite(
				extractorJSOptionsGroup, SWT.NONE);

		propertyJSExtractorConfirm = new BooleanFieldEditor(
				"booleanJSControllerExtractorConfirm",
				Messages.Dorado7PreferencePage_JSController_Extractor_Confirm,
				propertyJSExtractorOptionsComposite);
		addField(propertyJSExtractorConfirm);
	}
	
	
	

	/**
	 * Returns true if the "splash/" folder of the com.brivavia.ide bundle holds more than one
	 * image, or else if a "splash" folder under the platform install location holds at least one;
	 * otherwise false. Example: a bundle folder with one png and an install folder with two gifs
	 * gives true through the second check, while a bundle folder with two images returns true at
	 * once.
	 */
	private boolean isComplexSplash() {
		try {
			URL url = FileLocator.find(Platform.getBundle("com.brivavia.ide"),
					new Path("splash/"), null);
			// FileLocator.toFileURL yields a local file URL for the bundle entry, which the File
			// check needs; its IOException lands in the outer catch and ends in a false result.
			File file = new File(FileLocator.toFileURL(url).getPath());
			if (file.isDirectory()) {// 在插件包中是否有splash
				File[] files = file.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						if (ArrayUtils.contains(imageFileExtensionName, FilenameUtils.getExtension(name))) {
							return true;
						} else {
							return false;
						}
					}
				});
				// One image in the bundle is not enough here; control then falls through to the
				// install location check.
				if (files.length > 1) {// 复杂form
					return true;
				}
			}
			// The install location is the platform's installation root, and the splash folder
			// looked for is a direct child of it.
			String platFormHomePath = Platform.getInstallLocation().getURL()
					.getPath();
			File folder = null;
			try {
				folder = new File(platFormHomePath + File.separator + "splash");
				if (folder.isDirectory()) {// 在EclipsePlatform路径下是否有splash目录
					File[] files = folder.listFiles(new FilenameFilter() {
						public boolean accept(File dir, String name) {
							if (ArrayUtils.contains(imageFileExtensionName, FilenameUtils.getExtension(name))) {
								return true;
							} else {
								return false;
							}
						}
					});

					if (files.length < 1) {// splash目录下图片小于1张，复杂form设置不可用
						return false;
					} else {// splash目录下图片>=1张
						return true;
					}
				} else {// EclipsePlatform路径下无splash目录
					return false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return false;
	}

	/**
	 * Nothing to set up here, because the preference store is already assigned in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * Called by FieldEditorPreferencePage while it creates the page contents; the editors added
	 * here are then loaded from the store and saved by performOk.
	 */
	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();
		addFields(parent);
	}

	/**
	 * Gathers every configuration element of every extension on the "eventEditor" point of the
	 * "com.brivavia.ide.extension2" namespace, in registry order; if the point is not registered
	 * the list is simply empty.
	 */
	public Collection getEventEditorProvider() {
		List eventEditorProviders = new ArrayList();
		IExtensionRegistry er = Platform.getExtensionRegistry();
		IExtensionPoint ep = er.getExtensionPoint(
				"com.brivavia.ide.extension2",
				"eventEditor");
		if (ep != null) {
			IExtension[] extensions = ep.getExtensions();
			for (int j = 0; j < extensions.length; j++) {
				IConfigurationElement[] ces = extensions[j]
						.getConfigurationElements();
				for (int i = 0; i < ces.length; i++) {
					eventEditorProviders.add(ces[i]);
				}
			}
			return eventEditorProviders;
		} else {
			return eventEditorProviders;
		}
	}

	/**
	 * Builds the label/value rows for the event editor radio group from
	 * DoradoExtensionEventEditorUtil's providers. Each "type" attribute becomes the value and,
	 * with its first letter upper-cased, the label, so "script" gives {"Script", "script"}.
	 */
	public String[][] getEventsEditorTypes() {
		Collection eventEditorProviders = DoradoExtensionEventEditorUtil
				.getEventEditorProvider();
		int eventEditorTypeSize = eventEditorProviders.size();
		// Sized to the provider count up front; if one of the caught exceptions stops the loop,
		// the rows after that point stay {null, null}.
		String[][] eventEditorTypes = new String[eventEditorTypeSize][2];
		int i = 0;
		try {
			for (Iterator iter = eventEditorProviders.iterator(); iter
					.hasNext();) {
				IConfigurationElement ces = (IConfigurationElement) iter.next();
				String eventEditorType = ces
						.getAttribute("type");
				eventEditorTypes[i][0] = eventEditorType.substring(0, 1)
						.toUpperCase() + eventEditorType.substring(1);
				eventEditorTypes[i][1] = eventEditorType;
				i = i + 1;
			}

		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return eventEditorTypes;
	}

	public boolean performOk() {
		// Must run first: it writes every field editor's value into the store, so the reads below
		// see the choice just made.
		super.performOk();
		// the splash editor is only created when no daily splash bundle is installed
		if (isComplexSplash() && splashTypeFiledEditor != null) {
			// A stored value of "complex" copies the special splash into the Eclipse splash file
			// and "default" copies the default one; any other value, such as "random" or "fixed",
			// leaves the file unchanged.
			if (this.getPreferenceStore()
					.getString(splashTypeFiledEditor.getPreferenceName())
					.equals("complex")) {//complex
				DoradoSplash.copyToBmp(DoradoSplash.getSpecialDorado7SplashFile(), DoradoSplash.getEclipseSplashFile());
			} else if (this.getPreferenceStore()
					.getString(splashTypeFiledEditor.getPreferenceName())
					.equals("default")) {//default
				DoradoSplash.copyToBmp(DoradoSplash.getDoradoDefaultSplashFile(), DoradoSplash.getEclipseSplashFile());
			}
		}
		// Reports success whatever the splash copy did, so the dialog can close.
		return true;
	}

	/**
	 * Returns the same Activator store that the constructor gives to the field editors.
	 */
	protected IPreferenceStore getDoradoIDEPreferenceStore() {
		return Activator.getDefault().getPreferenceStore();
	}
}
