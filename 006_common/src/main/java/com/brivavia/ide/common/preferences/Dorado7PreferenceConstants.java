/*
 * Names the keys under which the plug-in's settings are read and written in its preference store.
 * The string values are what get persisted, so renaming a constant is harmless, but changing its
 * value leaves saved settings under the old key. The initializer gives a default to every key here
 * except the license and registration keys.
 */
package com.brivavia.ide.common.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class Dorado7PreferenceConstants {

	public static final String P_DISPLAY_FILTER_WIZARD = "booleanDisplayFilterWizard";

	/** 图形样式 */
	public static final String P_GRAPHIC_STYLE = "radioGraphicStyle";

	/** 是否属性按颜色分组展示 */
	public static final String P_PROPERTY_COLOR_STYLE = "booleanPropertyColorStyle";
	
	/** 属性编辑区域的图标 样式*/
	public static final String P_PROPERTY_EDITOR_ICON_STYLE = "radioPropertyEditorIconStyle";

	/** 制作附加属性时是否聚焦在属性名上 */
	public static final String P_FOCUS_NEW_ADDITIONAL = "booleanFocusNewAdditional";

	/**
	 * The key text must stay exactly as written, or existing saved values will no longer be found.
	 */
	public static final String P_PROPERTY_SHOW_PIANO_KEYS = "booleanpRropertyShowPianoKeys";
	// 是否高亮显示与缺省值不一致的属性
	public static final String P_PROPERTY_HIGHLIGHT_WITHOUT_DEFAULT_VALUE = "booleanPropertyHightWithoutDefaultValue";
	/** 事件编辑方式 */
	public static final String P_EVENT_EDITOR_TYPE = "radioEventEditorType";

	/** emeditor 编辑事件方式*/
	public static final String P_EVNET_EDITOR_EDIT_TYPE = "eventEditorEditType";
	
	/** 启动界面类型 */
	public static final String P_SPLASH_TYPE = "splashType";

	/**
	 * Its default is "offline".
	 */
	public static final String P_UPDATE_CONFIG_RULES_MODE = "radioUpdateConfigRulesMode";

	/**
	 * The port is stored as a string, with "4421" as its default, so readers must parse it.
	 */
	public final static String P_DASHBOARD_WEB_SERVER_PORT = "dashboardWebServerPort";

	/**
	 * Its default is a ".d7" folder in the user's home directory.
	 */
	public final static String P_UPDATE_DORADO_PATH = "updateDoradoPath";
	
	/** 指示js controller 抽取时是否产生是否已存在的确认对话框*/
	public static final String P_JSCONTROLLER_EXTRACTOR_CONFIRM = "booleanJSControllerExtractorConfirm";
	/** 指示js controller 抽取时是否产生备份文件*/
	public static final String P_JSCONTROLLER_EXTRACTOR_BACKUPJS = "booleanJSControllerExtractorBackupJS";
	/** Dorado License key*/
	public static final String P_DORADO_LICENSE_KEY = "stringLicenseKey";
	/** Dorado 老版本的授权序列号 */
	public static final String P_DORADO_OLD_LICENSE_REGISTER_KEY = "stringLicenseRegisterKey";
	
	/**
	 * This key and the registration keys below have no default, so they hold only what is stored
	 * explicitly.
	 */
	public static final String P_DORADO_LICENSE_REGISTER_USER = "stringLicenseRegisterUser";
	
	public static final String P_DORADO_LICENSE_REGISTER_EMAIL = "stringLicenseRegisterEMail";
	
	public static final String P_DORADO_LICENSE_REGISTER_COMPANY = "stringLicenseRegisterCompany";
	
	public static final String P_DORADO_LICENSE_REGISTER_STATE = "stringLicenseRegisterState";
	
	public static final String P_DORADO_OLD_LICENSE_KEY = "stringOldLicenseKey";
}
