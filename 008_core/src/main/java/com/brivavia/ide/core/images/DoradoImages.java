/*
 * Keeps one lazily built JFace ImageRegistry that maps the public String constants below to icon
 * files resolved relative to this class. The first call to getImageRegistry creates the registry
 * on the default SWT display. That call reads an icon-style preference once to pick the subfolders
 * for view, model, event and database-model icons, then declares every key; each later call
 * returns the same registry. All lookup methods go through getImageRegistry, so any of them
 * triggers initialization. Every lookup except getRuleImage falls back to the CUSTOM entry, and
 * the two-argument forms first try a caller-given type key.
 */
package com.brivavia.ide.core.images;

import com.brivavia.ide.common.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Static-only holder, with all state in static fields filled by getImageRegistry. The public
 * constants are registry keys, not file names, and the file for each key is spelled out in
 * getImageRegistry. Changing a constant's value therefore changes only the key its file is stored
 * under. Any caller that hard-codes the old string stops finding it and gets the fallback image.
 */
@SuppressWarnings("deprecation")
public class DoradoImages {
	/**
	 * Base prefix for icons outside the style-dependent folders. It is joined directly to a folder
	 * constant or a file name with no separator added, so any non-empty value would have to end
	 * with a slash.
	 */
	private static final String ICON_PATH="";
	/**
	 * Folder for editor-tab and toolbar icons. It is used only after ICON_PATH, never after the
	 * style prefix, so these icons look the same in every icon style.
	 */
	private static final String EDITOR_ICON_PATH="editor/";
	private static final String COMMON_ICON_FOLDER="./settings";
	/**
	 * The view, model, event and dbmodel folders are joined to the icon-style preference with a
	 * slash in getImageRegistry, giving one set of files per style. Each folder ends with a slash
	 * because file names are appended to it directly.
	 */
	private static final String VIEW_ICON_PATH="view/";
	private static final String MODEL_ICON_PATH="model/";
	/**
	 * Notification icons (ok, error, close, info) use this folder under ICON_PATH, so like the
	 * editor folder it does not vary with the icon style.
	 */
	private static final String NOTIFY_ICON_PATH="notify/";
	private static final String EVENT_ICON_PATH="event/";
	/**
	 * Ticket and user icons also ignore the style prefix, because ticketIconPath is set to this
	 * folder alone.
	 */
	private static final String TICKET_ICON_PATH="ticket/";
	private static final String DBMODEL_ICON_PATH= "dbmodel/";
	
	/**
	 * These three keys load .png files from the base folder. Each constant's value is the string
	 * passed to declareRegistryImage and later to the lookups, so values must stay unique across
	 * the class or a later declaration is dropped.
	 */
	public static final String NEW_PROJECT_WIZ="NewProjectWizard";
	public static final String ARROW="Arrow";
	public static final String NEW_FILE_WIZ="NewFileWizard";
	
	/**
	 * These five keys and TICKET below load .png files from ticketIconPath.
	 */
	public static final String ROOT = "Root";
	public static final String MASTER_USER = "MasterUser";
	public static final String USER = "User";
	public static final String ADD_USER = "AddUser";
	public static final String REMOVE_USER = "RemoveUser";
	
	public static final String TICKET= "Ticket";
	
	public static final String CONFIRM_WIZARD= "ConfirmWizard";
	
	/**
	 * Keys of the four data-event icons, stored under the style-dependent event folder. Example:
	 * with style prefix p, ON_INSERT loads p/event/onInsert.png.
	 */
	public static final String ON_INSERT= "onInsert";
	public static final String ON_REMOVE= "onRemove";
	public static final String BEFORE_INSERT= "beforeInsert";
	public static final String BEFORE_REMOVE= "beforeRemove";
	
	/**
	 * OUTLINE and OVERVIEW load outline.gif and overview.gif from the base folder.
	 */
	public static final String OUTLINE = "outline";
	public static final String OVERVIEW = "overview";
	
	/**
	 * The surrounding underscores are part of the key, while its file is Global.gif in the base
	 * folder, so lookups must pass the constant, not the file name.
	 */
	public static final String GLOBAL = "_global_";
	/**
	 * EVENT_DECORATOR loads a .png, while NEW_CORE_DECORATOR and TOUCH_DECORATOR load .gif files,
	 * all from the base folder.
	 */
	public static final String EVENT_DECORATOR= "EventDecorator";

	public static final String NEW_CORE_DECORATOR= "NewCoreDecorator";

	public static final String TOUCH_DECORATOR= "TouchDecorator";

	/**
	 * Keys whose files sit in the editor folder. EVENT shares Event.png with CLIENT_EVENT, but
	 * each key gets its own descriptor and so its own Image. MODEL_CONFIG is the .gif among them.
	 */
	public static final String PROPERTIES="Properties";
	public static final String MODEL="Model";
	public static final String MODEL_CONFIG="ModelConfig";
	public static final String ENTITIES="Entities";
	public static final String EVENTS="Events";
	public static final String EVENT="Event";
	public static final String SOURCE="Source";
	public static final String PROPERTIES_VIEW="PropertiesView";
	
	/**
	 * TOUCH is the only key of this group whose editor-folder file is a .gif; BROWSE, SEARCH and
	 * FILTER load .png files.
	 */
	public static final String BROWSE="Browse";
	public static final String SEARCH="Search";
	public static final String FILTER="Filter";
	public static final String TOUCH="Touch";
	
	/**
	 * Key for GeneratePropertyDefs.png in the editor folder. The key and the file name differ, so
	 * search by this constant rather than by file name.
	 */
	public static final String DATA_TYPE_REFLECTION="datatype-reflection";
	
	/**
	 * General-purpose keys that mostly resolve in the base folder. ERROR, OK, CLOSE and INFO
	 * resolve in the notify folder instead, and OK loads ok.png even though its value is success.
	 */
	public static final String CLOSE_FOLDER="CloseFolder";
	public static final String OPEN_FOLDER="OpenFolder";
	public static final String ERROR="error";
	public static final String OK="success";
	public static final String CLOSE="close";
	public static final String INFO="info";
	public static final String LOADING="Loading";
	public static final String COPY="Copy";
	public static final String FILTER_ACTIVE="FilterActive";
	public static final String LAYOUT_FILTER="LayoutFilter";
	public static final String EVENTS_FOLDER="EventsFolder";
	public static final String BLANK="Blank";
	public static final String OPTIONS="Options";
	public static final String LAYOUT="Layout";
	public static final String NO_LAYOUT="NoLayout";
	/**
	 * CUSTOM is the fallback entry. Every lookup method except getRuleImage returns the image or
	 * descriptor stored under this key when nothing else matches, so its declaration must stay in
	 * getImageRegistry.
	 */
	public static final String CUSTOM="Custom";
	/**
	 * The value starts in lower case while its file is PropertiesEdit.gif; only the value is used
	 * as the key.
	 */
	public static final String PROPERTIES_EDIT="propertiesEdit";
	public static final String RESET="Reset";
	public static final String SORT="Sort";
	public static final String SHARE= "Share";
	
	/**
	 * These six validator keys load .png files from the base folder. VALIDATOR, HAS_VALIDATOR and
	 * NO_VALIDATOR further down load from the style-dependent view folder instead.
	 */
	public static final String ENUM_VALIDATOR= "EnumValidator";
	public static final String LENGTH_VALIDATOR= "LengthValidator";
	public static final String REGEXP_VALIDATOR = "RegExpValidator";
	public static final String RANGE_VALIDATOR= "RangeValidator"; 
	public static final String CUSTOM_VALIDATOR= "CustomValidator"; 
	public static final String AJAX_VALIDATOR= "AjaxValidator"; 
	
	/**
	 * MODEL_FILE_FOLDER's value and file stem are DataTypeFileFolder, not its constant name,
	 * because keys are matched by value.
	 */
	public static final String FOLDER= "Folder"; 
	public static final String MODEL_FILE_FOLDER= "DataTypeFileFolder"; 

	/**
	 * ADD_ENTITY through SECTION_ENTITY load .gif files from the base folder. AUTOFORM_ELEMENT and
	 * EDITOR load from the view folder instead, so those two change with the icon style.
	 */
	public static final String ADD_ENTITY= "AddEntity"; 
	public static final String ADD_BOOLEAN= "AddBoolean"; 
	public static final String ADD_ENUM= "AddEnum"; 
	public static final String ADD_CLASS= "AddClass"; 
	public static final String ADD_MODEL= "AddModel"; 
	public static final String ENTITY= "Entity"; 
	public static final String COLLECTION= "Collection"; 
	public static final String PROPERTY= "Property"; 
	public static final String SIMPLE_ENTITY_PROPERTY= "SimpleEntityProperty"; 
	public static final String SECTION_ENTITY= "SectionEntity"; 
	public static final String AUTOFORM_ELEMENT= "AutoFormElement"; 
	public static final String EDITOR= "Editor"; 
	/**
	 * EVENT_HISTORY, EVENT_DELETE_HISTORY and COLLAPSE_ALL load from the style-dependent view
	 * folder. EXPAND_ALL and the rest come from the base folder, so the expand and collapse pair
	 * can differ between styles.
	 */
	public static final String DORADO7="Dorado7";
	public static final String EVENT_HISTORY="EventHistory";
	public static final String EVENT_DELETE_HISTORY="EventDeleteHistory";
	public static final String EXPAND_ALL="ExpandAll";
	public static final String COLLAPSE_ALL="CollapseAll";
	public static final String RELOAD="Reload";
	public static final String SAMPLE="Sample";
	public static final String SAVE="Save";
	public static final String REDO="Redo";
	public static final String UNDO="Undo";
	public static final String CLEAR="Clear";

	/**
	 * MULTI_LINES_WIZARD and ADD_MULTI_LINES both load .gif files from the base folder.
	 */
	public static final String MULTI_LINES_WIZARD= "MultiLinesWizard";
	public static final String ADD_MULTI_LINES= "AddMultiLines";
	
	/**
	 * Every key in this block loads from the base folder. ADD is a .png while DELETE is a .gif,
	 * and UN_ALL_CHECKED maps to UnCheckedAll.png, whose word order differs from the key.
	 */
	public static final String PALETTE_FOLDER= "PaletteFolder";
	public static final String JAR_DATA_TYPE= "JarDataType";
	public static final String ADD= "Add";
	public static final String DELETE= "Delete";
	public static final String ALL_CHECKED= "AllChecked";
	public static final String UN_ALL_CHECKED= "UnAllChecked";
	public static final String JOIN= "Join";
	public static final String JUNCTION= "Junction";
	public static final String SQL= "Sql";
	public static final String BETWEEN= "Between";
	public static final String RULE= "Rule";
	public static final String WHERE= "Where";
	public static final String ABOUT= "About";
	public static final String MODEL_ERROR= "ModelError";
	
	/**
	 * DATA_PROVIDER through JDBC_DATA_RESOLVER, and DIRECT_DATA_PROVIDER below, load from the
	 * style-dependent model folder. Example with prefix p: JDBC_DATA_PROVIDER resolves to
	 * p/model/JdbcDataProvider.gif.
	 */
	public static final String DATA_PROVIDER= "DataProvider";
	public static final String DATA_RESOLVER= "DataResolver";
	/**
	 * BEAN's value carries the .png extension and equals its file name, so callers must pass the
	 * whole string.
	 */
	public static final String BEAN= "bean.png";
	public static final String DATA_TYPE= "DataType";
	public static final String JDBC_DATA_PROVIDER= "JdbcDataProvider";
	public static final String HQL_DATA_PROVIDER= "HqlDataProvider";
	public static final String DIRECT_DATA_RESOLVER= "DirectDataResolver";
	public static final String JDBC_DATA_RESOLVER= "JdbcDataResolver";
	/**
	 * PROPERTY_DEF has the key BasePropertyDef but loads PropertyDef.gif from the base folder.
	 * REFERENCE and LOOKUP also load base-folder .gif files.
	 */
	public static final String PROPERTY_DEF= "BasePropertyDef";
	public static final String REFERENCE= "Reference";   
	public static final String LOOKUP= "Lookup";   
	/**
	 * VALIDATOR, HAS_VALIDATOR and NO_VALIDATOR come from the view folder. HAS_CONSTRAINT and
	 * NO_CONSTRAINT come from the base folder.
	 */
	public static final String VALIDATOR= "Validator";
	public static final String HAS_VALIDATOR= "HasValidator";
	public static final String NO_VALIDATOR= "NoValidator";
	public static final String HAS_CONSTRAINT="HasConstraint";
	public static final String NO_CONSTRAINT="NoConstraint";
	/**
	 * PROPERTY_DATA_TYPE loads from the model folder. BASE_DATA_TYPE, CONSTRAINT and ATTRIBUTE
	 * load from the base folder, ATTRIBUTE with the lower-case file attribute.gif.
	 */
	public static final String PROPERTY_DATA_TYPE= "PropertyDefinitionDataType";
	public static final String BASE_DATA_TYPE= "BaseDataType";
	public static final String CONSTRAINT= "Constraint";
	public static final String ATTRIBUTE= "Attribute";
	/**
	 * The values of these three keys equal their file stems. INNER_PROPERTY_DEF is a .png while
	 * the other two are .gif files, all in the base folder.
	 */
	public static final String LIST_PROPERTY_DEF= "listpropertydef";
	public static final String INNER_PROPERTY_DEF= "propertydef2";
	public static final String ELEMENT= "element";  
	
	public static final String CLASS="class";
	
	/**
	 * The connection keys load inheritance.png and association.png from the base folder.
	 * PARENT_WIZARD loads parent_wizard.gif, whose underscore the key lacks.
	 */
	public static final String INHERITANCE_CONNECTION= "inheritance";
	public static final String ASSOCIATION_CONNECTION= "association";
	public static final String PARENT_WIZARD= "parentWizard";
	
	/**
	 * INNER_DATA_TYPE loads inner_datatype.gif. COLLAPSE and EXPAND load Collapse.gif and
	 * Expand.gif, while DATA_TYPE_COLLAPSE and DATA_TYPE_EXPAND load collapse.gif and expand.gif,
	 * so the two pairs use paths that differ only in letter case.
	 */
	public static final String INNER_DATA_TYPE= "innerdatatype";
	public static final String COLLAPSE= "collapse";
	public static final String EXPAND= "expand";
	
	public static final String DATA_TYPE_COLLAPSE= "datatypeCollapse";
	public static final String DATA_TYPE_EXPAND= "datatypeExpand";
	
	/**
	 * The keys of this block load from the base folder. The wizard keys use file names with
	 * underscores, such as dataprovider_wizard.gif and property_wizard.png, except UPDATE_WIZARD
	 * and EXTRACT_JS_CONTROLLER_WIZARD.
	 */
	public static final String RESULT_DATA_TYPE= "ResultDataType";
	public static final String PARAMETER_DATA_TYPE= "ParameterDataType";   
	public static final String COMMIX= "commix";
	public static final String MODEL_BACK_GROUND= "modelbackground";
	public static final String CONFIG_BACK_GROUND= "configbackground";
	public static final String DATAPROVIDER_WIZARD= "dataproviderWizard";
	public static final String PROPERTY_DEF_TYPE_WIZARD= "propertydefTypeWizard";
	public static final String PROPERTY_WIZARD= "propertyWizard";
	public static final String ATTRIBUTE_WIZARD= "attributeWizard";
	public static final String UPDATE_WIZARD= "UpdateWizard";
	public static final String EXTRACT_JS_CONTROLLER_WIZARD= "extractJsControllerWizard"; 
	
	/**
	 * DOCUMENT is a .png and DOCUMENTS a .gif, both in the base folder.
	 */
	public static final String DOCUMENT= "document";
	public static final String DOCUMENTS= "documents";
	
	/**
	 * Property-source keys in the base folder: REFLEX_PROPERTY is a .png and the other three are
	 * .gif files.
	 */
	public static final String REFLEX_PROPERTY= "reflexproperty";
	public static final String DEFAULT_PROPERTY= "defaultproperty";
	public static final String CONFIG= "config"; 
	public static final String ADVANCED= "advanced"; 

	/**
	 * X, Y and COLOR load x.png, y.png and color.png from the base folder.
	 */
	public static final String X= "x";
	public static final String Y= "y";
	public static final String COLOR= "color";
	
	/**
	 * Decorator and metadata keys, each loading a .gif of the same name from the base folder.
	 */
	public static final String MATCH_TYPE_DEC= "matchTypeDec";
	public static final String IMPL_DEC= "implDec";
	public static final String CREATION_TYPE_DEC= "creationTypeDec";
	public static final String LINK_DEC= "linkDec";  
	public static final String ATTRIBUTES= "attributes";
	public static final String METAS= "metas";
	
	/**
	 * MENU_BUTTON loads MenuButton.png from the view folder.
	 */
	public static final String MENU_BUTTON= "MenuButton";
	
	/**
	 * VIEW_CONFIG and DEFAULT_VIEW come from the base folder, and VIEW reuses DefaultView.gif
	 * under its own key.
	 */
	public static final String VIEW_CONFIG= "ViewConfig";
	public static final String DEFAULT_VIEW= "DefaultView";
	public static final String VIEW= "View";
	
	/**
	 * ARGUMENTS and ARGUMENT come from the style-dependent view folder.
	 */
	public static final String ARGUMENTS= "Arguments";
	public static final String ARGUMENT= "Argument";   
	
	/**
	 * Every widget key from here to NO_DATA_SET loads from the view folder, mostly as .gif.
	 * DATA_GRID and DATA_COLUMN take their suffix from the style.
	 */
	public static final String HTML_CONTAINER= "HtmlContainer";
	public static final String BUTTON= "Button";
	public static final String PANEL= "Panel";
	public static final String CARD_BOOK= "CardBook";
	public static final String CHECK_BOX= "CheckBox";
	/**
	 * Example: the classic prefix gives classic/view/DataGrid.png, and any other prefix p gives
	 * p/view/DataGrid.gif.
	 */
	public static final String DATA_GRID= "DataGrid"; 
	public static final String DATA_LABEL= "DataLabel";
	public static final String DATA_LIST_BOX= "DataListBox";  
	public static final String DATA_TEXT_EDITOR= "DataTextEditor";
	public static final String DATA_TREE= "DataTree";
	public static final String GRID= "Grid"; 
	public static final String IFRAME= "IFrame";
	public static final String LIST_BOX= "ListBox";   
	public static final String MENU= "Menu";
	public static final String RADIO_GROUP= "RadioGroup";
	public static final String TAB_BAR= "TabBar";
	public static final String TAB_CONTROL= "TabControl";
	public static final String TEXT_EDITOR= "TextEditor";
	public static final String TREE= "Tree"; 
	public static final String COLUMNS= "Columns"; 
	public static final String COLUMN_GROUP= "ColumnGroup"; 
	/**
	 * DATA_COLUMN follows the same style rule as DATA_GRID: DataColumn.png under the classic
	 * prefix, DataColumn.gif otherwise.
	 */
	public static final String DATA_COLUMN= "DataColumn";
	public static final String RADIO_BUTTONS= "RadioButtons"; 
	public static final String RADIO_BUTTON= "RadioButton"; 
	public static final String MENU_ITEM= "MenuItem" ;
	public static final String MENU_ITEMS= "MenuItems";
	public static final String SEPARATOR= "Separator" ;
	public static final String DATA_SET= "DataSet";
	public static final String NO_DATA_SET= "NoDataSet";
	
	/**
	 * TAB_CONTROL_TABS and TAB_BAR_TABS both load Tabs.gif from the view folder, each as a
	 * separate registry entry. CONTROL_TAB and IFRAME_TAB are .png files there.
	 */
	public static final String TAB_CONTROL_TABS= "TabControlTabs";  
	public static final String TAB_BAR_TABS= "TabBarTabs"; 
	public static final String TAB= "Tab";
	public static final String CONTROL_TAB= "ControlTab";
	public static final String IFRAME_TAB= "IFrameTab";
	
	/**
	 * View-folder keys for block views and update items, all .gif files.
	 */
	public static final String BLOCK_VIEW= "BlockView";
	public static final String DATA_BLOCK_VIEW= "DataBlockView";
	public static final String UPDATE_ITEMS= "UpdateItems";
	public static final String UPDATE_ITEM= "UpdateItem";
	
	/**
	 * CONTROLS, NODES and NODE are view-folder .gif files. DIRECT_DATA_PROVIDER, though listed
	 * with them, loads from the model folder.
	 */
	public static final String CONTROLS= "Controls";
	public static final String NODES= "Nodes";
	public static final String NODE= "Node";
	public static final String DIRECT_DATA_PROVIDER= "DirectDataProvider";
	
	/**
	 * BINDING_CONFIGS and BINDING_CONFIG load .gif files from the view folder.
	 */
	public static final String BINDING_CONFIGS= "BindingConfigs";
	public static final String BINDING_CONFIG= "BindingConfig";
	
	/**
	 * Keys from here to NO_LAYOUT_CONSTRAINT load from the view folder, mostly as .gif, except
	 * JAR, which comes from the base folder.
	 */
	public static final String SUB_VIEW_HOLDER= "SubViewHolder";
	public static final String SIMPLE_BUTTON= "SimpleButton";
	public static final String SIMPLE_ICON_BUTTON= "SimpleIconButton";
	public static final String SPLIT_PANEL= "SplitPanel";
	public static final String SLIDER= "Slider";
	public static final String PROGRESS_BAR= "ProgressBar";
	public static final String TOOL_BAR= "ToolBar";
	public static final String ACCORDION= "Accordion";
	public static final String LABEL= "Label";
	public static final String ACTION= "Action";
	public static final String AJAX_ACTION= "AjaxAction";
	public static final String TEXT_AREA= "TextArea";
	public static final String DATA_TEXT_AREA= "DataTextArea";
	public static final String DATA_CHECK_BOX= "DataCheckBox";
	public static final String FORM_PROFILE= "FormProfile";
	public static final String FORM_ELEMENT= "FormElement";   
	public static final String DATA_FORM_ELEMENT= "DataFormElement";   
	public static final String DATA_RADIO_GROUP= "DataRadioGroup"; 
	public static final String FLOAT_PANEL= "FloatPanel";
	public static final String FLOAT_CONTAINER= "FloatContainer";
	public static final String DIALOG= "Dialog";
	public static final String LIST_DROPDOWN= "ListDropDown";
	public static final String DATA_SET_DROPDOWN= "DataSetDropDown";
	public static final String DATE_DROPDOWN= "DateDropDown";
	public static final String AUTO_MAP_VALUES_DROPDOWN= "AutoMapValuesDropDown";
	public static final String YEAR_MONTH_DROPDOWN= "YearMonthDropDown";
	public static final String CUSTOM_DROPDOWN= "CustomDropDown";
	public static final String TREE_GRID= "TreeGrid";
	public static final String DATA_TREE_GRID= "DataTreeGrid";
	public static final String INDICATOR_COLUMN= "IndicatorColumn";
	public static final String ROW_NUM_COLUMN= "RowNumColumn";
	public static final String ROW_SELECTOR_COLUMN= "RowSelectorColumn";
	public static final String BUTTONS= "Buttons";
	public static final String TOOLS= "Tools"; 
	public static final String PLACE_HOLDER_START= "PlaceHolderStart";
	public static final String PLACE_HOLDER= "PlaceHolder";
	public static final String PLACE_HOLDER_END= "PlaceHolderEnd";
	public static final String IMPORT= "Import";
	public static final String GROUP_START= "GroupStart";
	public static final String GROUP_END= "GroupEnd";
	public static final String CHILDREN= "Children";
	public static final String CHECKABLE_MENU_ITEM= "CheckableMenuItem";
	public static final String CONTROL_MENU_ITEM= "ControlMenuItem";
	public static final String FIELD_SET= "FieldSet";
	public static final String GROUP_BOX= "GroupBox";
	public static final String NUMBER_SPINNER= "NumberSpinner";
	public static final String CUSTOM_SPINNER= "CustomSpinner"; 
	public static final String DATETIME_SPINNER= "DateTimeSpinner";
	public static final String AUTO_FORM= "AutoForm";
	public static final String ELEMENTS= "Elements";
	public static final String ITEMS= "Items";
	public static final String TOOL_BUTTON= "ToolButton";
	public static final String TOOL_LABEL= "ToolLabel";
	public static final String FILL= "Fill";
	public static final String MAIN_CONTROL= "MainControl";
	public static final String SIDE_CONTROL= "SideControl";
	public static final String DATA_PILOT= "DataPilot";
	public static final String REMOTE_SERVICE_ACTION= "RemoteServiceAction";
	public static final String TIP= "Tip"; 
	public static final String VALUE= "Value"; 
	public static final String CONTEXT= "Context";    
	public static final String TOOL_BAR_BUTTON= "ToolBarButton";
	public static final String TOOL_BAR_LABEL= "ToolBarLabel";
	public static final String AUTO_MAPPING_DROP_DOWN= "AutoMappingDropDown";
	/**
	 * JAR sits among the view keys but loads Jar.gif from the base folder, so it does not change
	 * with the icon style.
	 */
	public static final String JAR= "Jar";
	public static final String NO_LAYOUT_CONSTRAINT= "NoLayoutConstraint";
	
	/**
	 * The chart keys are short while their view-folder files carry a Chart suffix; for example,
	 * PIE loads PieChart.png. OPEN_FLASH_CHART loads OpenFlashChart.png.
	 */
	public static final String OPEN_FLASH_CHART="OpenFlashChart";
	public static final String PIE="Pie";
	public static final String CANDLE="Candle";
	public static final String AREA="Area";
	public static final String BAR="Bar";
	public static final String LINE="Line";
	
	/**
	 * Loaded from the view folder as FormSubmitAction.gif.
	 */
	public static final String FORM_SUBMIT_ACTION="FormSubmitAction";
	
	/**
	 * LINK and TRIGGER load .gif files from the view folder.
	 */
	public static final String LINK="Link";
	public static final String TRIGGER="Trigger";
	
	/**
	 * CLIENT_EVENT comes from the editor folder, sharing Event.png with EVENT. JAVA_SCRIPT and
	 * NO_JAVA_SCRIPT come from the view folder.
	 */
	public static final String CLIENT_EVENT="ClientEvent";
	public static final String JAVA_SCRIPT="JavaScript";
	public static final String NO_JAVA_SCRIPT="NoJavaScript";
	
	/**
	 * CONTAINER, CONTROL, COMMAND and UPDATE_ACTION load from the view folder, and HELP from the
	 * base folder. UPDATE_ACTION is the third key whose suffix follows the style, so under classic
	 * it loads UpdateAction.png.
	 */
	public static final String CONTAINER="Container";
	public static final String CONTROL="Control";
	public static final String COMMAND="Command";
	public static final String HELP="Help";
	public static final String UPDATE_ACTION="UpdateAction";
	
	/**
	 * The orientation keys load th_horizontal.gif and th_vertical.gif from the base folder.
	 */
	public static final String HORIZONTAL="horizontal";
	public static final String VERTICAL="vertical";
	
	/**
	 * COMPONENT, RESULT, IMPL, TYPE and the two line keys have upper-case values, and a lookup
	 * with other letter case misses and gets the fallback. RESULT and TYPE both load Sonic.png as
	 * separate entries. JAVASCRIPT_WIZARD loads JavaScript_wiz.png from the view folder.
	 */
	public static final String DORADO_CONFIG= "doradoconfig";
	public static final String COMPONENT= "COMPONENT";
	public static final String RESULT= "RESULT";
	public static final String JAVASCRIPT_WIZARD= "JavaScriptWizard";
	public static final String IMPL= "IMPL";
	public static final String TYPE= "TYPE";
	public static final String COMPONENT_LINE= "COMPONENT_LINE";
	public static final String REFERENCE_LINE= "REFERENCE_LINE";
	
	/**
	 * CHECKED and UN_CHECKED load Checked.png and UnChecked.png, and CHECK loads check.gif, all
	 * from the base folder.
	 */
	public static final String CHECKED="checked"; 
	public static final String UN_CHECKED="unChecked"; 
	
	public static final String CHECK="check";
	
	/**
	 * JDBC through JDBC_TYPE load from the style-dependent dbmodel folder; for example, with
	 * prefix p, TABLE resolves to p/dbmodel/Table.gif. COLUMN and TABLE_COLUMN share Column.gif,
	 * and SCHEMAS loads Schema.gif.
	 */
	public static final String JDBC= "Jdbc";
	public static final String AUTO_TABLE= "AutoTable";
	public static final String SQL_TABLE= "SqlTable";
	public static final String STORED_PROGRAM= "StoredProgram";
	public static final String TABLE= "Table";
	public static final String DBMODEL= "DbModel";
	public static final String JDBC_ENV= "JdbcEnv";
	public static final String COLUMN= "Column";
	public static final String TABLE_COLUMN= "TableColumn";
	public static final String KEY_COLUMN= "KeyColumn";
	public static final String TABLE_KEY_COLUMN= "TableKeyColumn";
	public static final String CATA_LOGS= "CataLogs";
	public static final String SCHEMAS= "Schemas";
	public static final String JDBC_TYPE= "jdbcType";
	/**
	 * WAITING, though listed with the database keys, loads Waiting.gif from the base folder.
	 */
	public static final String WAITING= "Waiting";
	
	/**
	 * JDBC_CREATE_TABLE and JDBC_CREATE_SQL_TABLE both load JdbcCreateTable.png from the dbmodel
	 * folder. The from, join, order and parameter keys load .gif files there.
	 */
	public static final String JDBC_CREATE_TABLE= "jdbc-createTable";
	public static final String FROM_TABLES="FromTables";
	public static final String JOIN_TABLES="JoinTables";
	public static final String FROM_TABLE="FromTable";
	public static final String JOIN_TABLE="JoinTable";
	public static final String ORDERS="Orders";  
	public static final String ORDER="Order";   
	public static final String PARAMETERS="Parameters";
	public static final String PARAMETER="Parameter"; 
	
	public static final String JDBC_CREATE_SQL_TABLE= "jdbc-createSqlTable";
	/**
	 * NEW_TABLE loads NewTable.gif from the base folder, not the dbmodel folder.
	 */
	public static final String NEW_TABLE= "NewTable";
	
	/**
	 * TABLE_WIZARD, DBMODEL_FILE_FOLDER and GENERATE_PROPERTYDEF_WITH_TABLE are dbmodel-folder
	 * .gif files.
	 */
	public static final String TABLE_WIZARD= "TableWizard";
	public static final String DBMODEL_FILE_FOLDER= "DbModelFileFolder"; 
	
	public static final String GENERATE_PROPERTYDEF_WITH_TABLE= "GeneratePropertyDefWithTableWizard";
	
	/**
	 * Null until the first getImageRegistry call, then holds the one registry for as long as this
	 * class keeps its static state; no method here resets it. Because the registry is built with a
	 * Display, JFace disposes its images when that display is disposed.
	 */
	private static ImageRegistry imageRegistry;
	
	/**
	 * Folder paths computed from the style preference during initialization and read only by the
	 * declarations in getImageRegistry; nothing changes them afterwards.
	 */
	private static String viewIconPath;
	private static String modelIconPath;
	private static String eventIconPath;
	private static String dbmodelIconPath;
	private static String ticketIconPath;
	/**
	 * Returns the shared registry and builds it on first use. The style preference is read only in
	 * that first call, so a later change to the preference moves no path while this class keeps
	 * its static state.
	 */
	public static ImageRegistry getImageRegistry(){
		// Only the first call enters this block. imageRegistry is assigned before the declarations
		// run because declareRegistryImage reads the field directly.
		if(imageRegistry==null){
			// Display.getDefault returns the default display, creating one if none exists, and the
			// registry's images are created on it.
			imageRegistry = new ImageRegistry(Display.getDefault());
			// The preference value becomes the first folder of the view, model, event and dbmodel
			// paths.
			String pathPrefix = Activator.getDefault().getPreferenceStore().getString("radioPropertyEditorIconStyle");
			// Example: prefix p gives viewIconPath p/view/, so BUTTON later resolves to
			// p/view/Button.png.
			viewIconPath = pathPrefix+"/"+VIEW_ICON_PATH;
			modelIconPath = pathPrefix+"/"+MODEL_ICON_PATH;
			eventIconPath = pathPrefix+"/"+EVENT_ICON_PATH;
			dbmodelIconPath = pathPrefix+"/"+DBMODEL_ICON_PATH;
			// Ticket icons get no style prefix.
			ticketIconPath = TICKET_ICON_PATH;
			// Suffix used only for DATA_GRID, DATA_COLUMN and UPDATE_ACTION; every other
			// declaration spells out its own extension.
			String iconFileSuffix = ".gif";
			// The comparison is case-sensitive: only the exact value classic switches those three
			// icons to .png, and any other value, including Classic, keeps .gif.
			if(pathPrefix.equals("classic")){
				iconFileSuffix = ".png";
			}
			
			// Declaration order matters only for repeated keys, where the first call wins.
			// Otherwise entries are independent, and no file is read until an Image is requested.
			declareRegistryImage(PROPERTIES,ICON_PATH+EDITOR_ICON_PATH+"Properties.png");
			declareRegistryImage(EVENT,ICON_PATH+EDITOR_ICON_PATH+"Event.png");
			// CLIENT_EVENT reuses Event.png under its own key, so EVENT and CLIENT_EVENT yield two
			// distinct Image objects from the same file.
			declareRegistryImage(CLIENT_EVENT,ICON_PATH+EDITOR_ICON_PATH+"Event.png");
			declareRegistryImage(EVENTS,ICON_PATH+EDITOR_ICON_PATH+"Events.png");
			declareRegistryImage(SOURCE,ICON_PATH+EDITOR_ICON_PATH+"Source.png");
			declareRegistryImage(MODEL,ICON_PATH+EDITOR_ICON_PATH+"Model.png");
			declareRegistryImage(ENTITIES,ICON_PATH+EDITOR_ICON_PATH+"Entities.png");
			declareRegistryImage(PROPERTIES_VIEW,ICON_PATH+EDITOR_ICON_PATH+"PropertiesView.png");
			declareRegistryImage(BROWSE,ICON_PATH+EDITOR_ICON_PATH+"Browse.png");
			declareRegistryImage(SEARCH,ICON_PATH+EDITOR_ICON_PATH+"Search.png");
			declareRegistryImage(FILTER,ICON_PATH+EDITOR_ICON_PATH+"Filter.png");
			declareRegistryImage(TOUCH,ICON_PATH+EDITOR_ICON_PATH+"Touch.gif");
			
			// Editor-folder entries whose file names differ from their keys.
			declareRegistryImage(DoradoImages.DATA_TYPE_REFLECTION,ICON_PATH+EDITOR_ICON_PATH+"GeneratePropertyDefs.png");
			declareRegistryImage(DoradoImages.MODEL_CONFIG,ICON_PATH+EDITOR_ICON_PATH+"ModelConfig.gif");
		
			// The folder icons come from the base path with no style prefix.
			declareRegistryImage(DoradoImages.OPEN_FOLDER,ICON_PATH+"OpenFolder.gif");
			declareRegistryImage(DoradoImages.CLOSE_FOLDER,ICON_PATH+"CloseFolder.gif");
			
			// Event icons: with prefix p, BEFORE_REMOVE resolves to p/event/beforeRemove.png.
			declareRegistryImage(ON_INSERT,eventIconPath+"onInsert.png");
			declareRegistryImage(ON_REMOVE,eventIconPath+"onRemove.png");
			declareRegistryImage(BEFORE_INSERT,eventIconPath+"beforeInsert.png");
			declareRegistryImage(BEFORE_REMOVE,eventIconPath+"beforeRemove.png");
			
			// ticketIconPath is just the ticket folder, so ROOT resolves to ticket/Root.png
			// whatever the style.
			declareRegistryImage(ROOT,ticketIconPath+"Root.png");
			declareRegistryImage(MASTER_USER,ticketIconPath+"MasterUser.png");
			declareRegistryImage(USER,ticketIconPath+"User.png");
			declareRegistryImage(ADD_USER,ticketIconPath+"AddUser.png");
			declareRegistryImage(REMOVE_USER,ticketIconPath+"RemoveUser.png");
			declareRegistryImage(TICKET,ticketIconPath+"Ticket.png");
			
			declareRegistryImage(DoradoImages.NEW_PROJECT_WIZ,ICON_PATH+"NewProjectWizard.png");
			declareRegistryImage(DoradoImages.ARROW,ICON_PATH+"Arrow.png");
			declareRegistryImage(DoradoImages.NEW_FILE_WIZ,ICON_PATH+"NewFileWizard.png");
			
			// OK, whose key is success, loads ok.png, so lookups must use the key, not the file
			// stem.
			declareRegistryImage(DoradoImages.OK,ICON_PATH+NOTIFY_ICON_PATH+"ok.png");
			declareRegistryImage(DoradoImages.ERROR,ICON_PATH+NOTIFY_ICON_PATH+"error.png");
			declareRegistryImage(DoradoImages.CLOSE,ICON_PATH+NOTIFY_ICON_PATH+"close.png");
			declareRegistryImage(DoradoImages.INFO,ICON_PATH+NOTIFY_ICON_PATH+"info.png");
			declareRegistryImage(DoradoImages.LOADING,ICON_PATH+"Loading.gif");
			
			declareRegistryImage(DoradoImages.DORADO7,ICON_PATH+"Dorado7.png");
			
			declareRegistryImage(DoradoImages.SAMPLE,ICON_PATH+"Sample.png");
			declareRegistryImage(DoradoImages.RELOAD,ICON_PATH+"Reload.gif");
			declareRegistryImage(DoradoImages.COPY,ICON_PATH+"Copy.gif");
			
			declareRegistryImage(DoradoImages.WAITING,ICON_PATH+"Waiting.gif");
			
			declareRegistryImage(DoradoImages.FILTER_ACTIVE,ICON_PATH+"FilterActive.gif");
			
			declareRegistryImage(DoradoImages.LAYOUT_FILTER,ICON_PATH+"LayoutFilter.gif");
			declareRegistryImage(DoradoImages.EVENTS_FOLDER,ICON_PATH+"EventsFolder.gif");
			declareRegistryImage(DoradoImages.BLANK,ICON_PATH+"Blank.gif");
			declareRegistryImage(DoradoImages.HAS_CONSTRAINT,ICON_PATH+"HasConstraint.gif");
			declareRegistryImage(DoradoImages.NO_CONSTRAINT,ICON_PATH+"NoConstraint.gif");
			declareRegistryImage(DoradoImages.OPTIONS,ICON_PATH+"Options.gif");
			declareRegistryImage(DoradoImages.LAYOUT,ICON_PATH+"Layout.png");
			declareRegistryImage(DoradoImages.NO_LAYOUT,ICON_PATH+"NoLayout.png");
			declareRegistryImage(DoradoImages.CUSTOM,ICON_PATH+"Custom.gif");
			declareRegistryImage(DoradoImages.PROPERTIES_EDIT,ICON_PATH+"PropertiesEdit.gif");
			
			declareRegistryImage(DoradoImages.RESET,ICON_PATH+"Reset.gif");
			declareRegistryImage(DoradoImages.SORT,ICON_PATH+"Sort.gif");
			declareRegistryImage(DoradoImages.SHARE,ICON_PATH+"Share.gif");
			declareRegistryImage(DoradoImages.ENUM_VALIDATOR,ICON_PATH+"EnumValidator.png");
			declareRegistryImage(DoradoImages.LENGTH_VALIDATOR,ICON_PATH+"LengthValidator.png");
			declareRegistryImage(DoradoImages.REGEXP_VALIDATOR,ICON_PATH+"RegExpValidator.png");
			declareRegistryImage(DoradoImages.RANGE_VALIDATOR,ICON_PATH+"RangeValidator.png");
			declareRegistryImage(DoradoImages.AJAX_VALIDATOR,ICON_PATH+"AjaxValidator.png");
			declareRegistryImage(DoradoImages.CUSTOM_VALIDATOR,ICON_PATH+"CustomValidator.png");
			
			declareRegistryImage(DoradoImages.FOLDER,ICON_PATH+"Folder.gif");
			declareRegistryImage(DoradoImages.MODEL_FILE_FOLDER,ICON_PATH+"DataTypeFileFolder.gif");
			
			declareRegistryImage(DoradoImages.ADD_BOOLEAN,ICON_PATH+"AddBoolean.gif");
			declareRegistryImage(DoradoImages.ADD_ENUM,ICON_PATH+"AddEnum.gif");
			declareRegistryImage(DoradoImages.ADD_ENTITY,ICON_PATH+"AddEntity.gif");
			declareRegistryImage(DoradoImages.ADD_CLASS,ICON_PATH+"AddClass.gif");
			declareRegistryImage(DoradoImages.ADD_MODEL,ICON_PATH+"AddModel.gif");
			declareRegistryImage(DoradoImages.ADD_MULTI_LINES,ICON_PATH+"AddMultiLines.gif");
			
			declareRegistryImage(DoradoImages.ENTITY,ICON_PATH+"Entity.gif");
			declareRegistryImage(DoradoImages.COLLECTION,ICON_PATH+"Collection.gif");
			declareRegistryImage(DoradoImages.SIMPLE_ENTITY_PROPERTY,ICON_PATH+"SimpleEntityProperty.gif");
			declareRegistryImage(DoradoImages.SECTION_ENTITY,ICON_PATH+"SectionEntity.gif");

			declareRegistryImage(DoradoImages.MATCH_TYPE_DEC,ICON_PATH+"matchTypeDec.gif");
			declareRegistryImage(DoradoImages.CREATION_TYPE_DEC,ICON_PATH+"creationTypeDec.gif");
			declareRegistryImage(DoradoImages.LINK_DEC,ICON_PATH+"linkDec.gif");
			declareRegistryImage(DoradoImages.IMPL_DEC,ICON_PATH+"implDec.gif");
			
			declareRegistryImage(DoradoImages.REDO,ICON_PATH+"Redo.png");
			declareRegistryImage(DoradoImages.UNDO,ICON_PATH+"Undo.png");
			declareRegistryImage(DoradoImages.SAVE,ICON_PATH+"Save.gif");
			declareRegistryImage(DoradoImages.CLEAR,ICON_PATH+"Clear.png");
			
			declareRegistryImage(DoradoImages.MULTI_LINES_WIZARD,ICON_PATH+"MultiLinesWizard.gif");
			
			declareRegistryImage(DoradoImages.PALETTE_FOLDER,ICON_PATH+"PaletteFolder.gif");
			declareRegistryImage(DoradoImages.JAR,ICON_PATH+"Jar.gif");
			declareRegistryImage(DoradoImages.JAR_DATA_TYPE,ICON_PATH+"JarDataType.gif");
			
			declareRegistryImage(DoradoImages.UPDATE_WIZARD,ICON_PATH+"UpdateWizard.gif");
			declareRegistryImage(DoradoImages.EXTRACT_JS_CONTROLLER_WIZARD,ICON_PATH+"extractJsControllerWizard.gif");
			declareRegistryImage(DoradoImages.GLOBAL,ICON_PATH+"Global.gif");
			
			declareRegistryImage(DoradoImages.EVENT_DECORATOR,ICON_PATH+"EventDecorator.png");
			declareRegistryImage(DoradoImages.NEW_CORE_DECORATOR,ICON_PATH+"NewCoreDecorator.gif");
			
			declareRegistryImage(DoradoImages.ADD,ICON_PATH+"Add.png");
			declareRegistryImage(DoradoImages.DELETE,ICON_PATH+"Delete.gif");

			declareRegistryImage(DoradoImages.NEW_TABLE,ICON_PATH+"NewTable.gif");
			declareRegistryImage(DoradoImages.JOIN,ICON_PATH+"Join.png");
			declareRegistryImage(DoradoImages.JUNCTION,ICON_PATH+"Junction.png");
			declareRegistryImage(DoradoImages.SQL,ICON_PATH+"Sql.png");
			declareRegistryImage(DoradoImages.BETWEEN,ICON_PATH+"Between.png");
			declareRegistryImage(DoradoImages.RULE,ICON_PATH+"Rule.png");
			declareRegistryImage(DoradoImages.WHERE,ICON_PATH+"Where.gif");
			declareRegistryImage(DoradoImages.ABOUT,ICON_PATH+"About.png");
			declareRegistryImage(DoradoImages.MODEL_ERROR,ICON_PATH+"ModelError.png");
			
			declareRegistryImage(DoradoImages.TOUCH_DECORATOR,ICON_PATH+"TouchDecorator.gif");
			
			// Model-folder entries, style-dependent like the view ones. BEAN's key already
			// contains .png and matches its file name.
			declareRegistryImage(DoradoImages.DATA_PROVIDER,modelIconPath+"DataProvider.png");
			declareRegistryImage(DoradoImages.DATA_RESOLVER,modelIconPath+"DataResolver.png");
			declareRegistryImage(DoradoImages.BEAN,modelIconPath+"bean.png");
			declareRegistryImage(DoradoImages.DATA_TYPE,modelIconPath+"DataType.png");
			declareRegistryImage(DoradoImages.HQL_DATA_PROVIDER,modelIconPath+"HqlDataProvider.gif");
			declareRegistryImage(DoradoImages.PROPERTY_DATA_TYPE,modelIconPath+"PropertyDefinitionDataType.png");
			declareRegistryImage(DoradoImages.JDBC_DATA_PROVIDER,modelIconPath+"JdbcDataProvider.gif");
			declareRegistryImage(DoradoImages.DIRECT_DATA_RESOLVER,modelIconPath+"DirectDataResolver.png");
			declareRegistryImage(DoradoImages.JDBC_DATA_RESOLVER,modelIconPath+"JdbcDataResolver.gif");
			
			// Back to the base folder: these data-type and property entries do not change with the
			// icon style.
			declareRegistryImage(DoradoImages.BASE_DATA_TYPE,ICON_PATH+"BaseDataType.gif");
			declareRegistryImage(DoradoImages.ATTRIBUTE,ICON_PATH+"attribute.gif");
			declareRegistryImage(DoradoImages.PROPERTY_DEF,ICON_PATH+"PropertyDef.gif");
			declareRegistryImage(DoradoImages.LIST_PROPERTY_DEF,ICON_PATH+"listpropertydef.gif");
			declareRegistryImage(DoradoImages.ELEMENT,ICON_PATH+"element.gif");
			declareRegistryImage(DoradoImages.INHERITANCE_CONNECTION,ICON_PATH+"inheritance.png");
			declareRegistryImage(DoradoImages.ASSOCIATION_CONNECTION,ICON_PATH+"association.png");
			declareRegistryImage(DoradoImages.PARENT_WIZARD,ICON_PATH+"parent_wizard.gif");
			declareRegistryImage(DoradoImages.DATAPROVIDER_WIZARD,ICON_PATH+"dataprovider_wizard.gif");
			
			declareRegistryImage(DoradoImages.INNER_DATA_TYPE,ICON_PATH+"inner_datatype.gif");
			declareRegistryImage(DoradoImages.COLLAPSE,ICON_PATH+"Collapse.gif");
			declareRegistryImage(DoradoImages.EXPAND,ICON_PATH+"Expand.gif");
			declareRegistryImage(DoradoImages.INNER_PROPERTY_DEF,ICON_PATH+"propertydef2.png");
			declareRegistryImage(DoradoImages.REFERENCE,ICON_PATH+"Reference.gif");
			declareRegistryImage(DoradoImages.LOOKUP,ICON_PATH+"Lookup.gif");
			
			declareRegistryImage(DoradoImages.RESULT_DATA_TYPE,ICON_PATH+"ResultDataType.gif");
			declareRegistryImage(DoradoImages.PARAMETER_DATA_TYPE,ICON_PATH+"ParameterDataType.gif");
			declareRegistryImage(DoradoImages.COMMIX,ICON_PATH+"commix.gif");
			declareRegistryImage(DoradoImages.X,ICON_PATH+"x.png");
			declareRegistryImage(DoradoImages.Y,ICON_PATH+"y.png");
			declareRegistryImage(DoradoImages.COLOR,ICON_PATH+"color.png");
			
			declareRegistryImage(DoradoImages.MODEL_BACK_GROUND,ICON_PATH+"modelbackground.png");
			declareRegistryImage(DoradoImages.CONFIG_BACK_GROUND,ICON_PATH+"configbackground.png");
	
			declareRegistryImage(DoradoImages.PROPERTY_DEF_TYPE_WIZARD,ICON_PATH+"propertydeftype_wizard.png");
			
			declareRegistryImage(DoradoImages.DOCUMENT,ICON_PATH+"document.png");
			
			// These lower-case files are not the capitalised Collapse.gif and Expand.gif used for
			// COLLAPSE and EXPAND, so the two pairs can show different pictures.
			declareRegistryImage(DoradoImages.DATA_TYPE_COLLAPSE,ICON_PATH+"collapse.gif");
			declareRegistryImage(DoradoImages.DATA_TYPE_EXPAND,ICON_PATH+"expand.gif");
			
			declareRegistryImage(DoradoImages.DORADO_CONFIG,ICON_PATH+"doradoconfig.gif");
			
			declareRegistryImage(DoradoImages.REFLEX_PROPERTY,ICON_PATH+"reflexproperty.png");
			declareRegistryImage(DoradoImages.DEFAULT_PROPERTY,ICON_PATH+"defaultproperty.gif");
			declareRegistryImage(DoradoImages.CONFIG,ICON_PATH+"config.gif");
			declareRegistryImage(DoradoImages.PROPERTY,ICON_PATH+"Property.gif");
			
			declareRegistryImage(DoradoImages.ATTRIBUTES,ICON_PATH+"attributes.gif");
			declareRegistryImage(DoradoImages.METAS,ICON_PATH+"metas.gif");
			
			declareRegistryImage(DoradoImages.DOCUMENTS,ICON_PATH+"documents.gif");
			
			declareRegistryImage(DoradoImages.ADVANCED,ICON_PATH+"advanced.gif");
			
			declareRegistryImage(DoradoImages.HORIZONTAL,ICON_PATH+"th_horizontal.gif");
			declareRegistryImage(DoradoImages.VERTICAL,ICON_PATH+"th_vertical.gif");
			
			declareRegistryImage(DoradoImages.PROPERTY_WIZARD,ICON_PATH+"property_wizard.png");
			declareRegistryImage(DoradoImages.ATTRIBUTE_WIZARD,ICON_PATH+"attribute_wizard.gif");
			
			// VIEW and DEFAULT_VIEW both load DefaultView.gif from the base folder, as separate
			// entries.
			declareRegistryImage(DoradoImages.VIEW_CONFIG,ICON_PATH+"ViewConfig.gif");
			declareRegistryImage(DoradoImages.DEFAULT_VIEW,ICON_PATH+"DefaultView.gif");
			declareRegistryImage(DoradoImages.VIEW,ICON_PATH+"DefaultView.gif");
			
			// From here most widget entries use viewIconPath, so the whole set follows the style
			// preference. Exceptions in this stretch include DIRECT_DATA_PROVIDER in the model
			// folder, and HELP and CONFIRM_WIZARD in the base folder.
			declareRegistryImage(DoradoImages.EVENT_HISTORY,viewIconPath+"EventHistory.gif");
			declareRegistryImage(DoradoImages.EVENT_DELETE_HISTORY,viewIconPath+"EventDeleteHistory.png");
			declareRegistryImage(DoradoImages.ARGUMENTS,viewIconPath+"Arguments.gif");
			declareRegistryImage(DoradoImages.ARGUMENT,viewIconPath+"Argument.gif");
			declareRegistryImage(DoradoImages.BUTTON,viewIconPath+"Button.png");
			declareRegistryImage(DoradoImages.PANEL,viewIconPath+"Panel.gif");
			declareRegistryImage(DoradoImages.CARD_BOOK,viewIconPath+"CardBook.gif");
			declareRegistryImage(DoradoImages.CHECK_BOX,viewIconPath+"CheckBox.gif");
			declareRegistryImage(DoradoImages.MENU_BUTTON,viewIconPath+"MenuButton.png");
			// Style-dependent suffix: classic gives classic/view/DataGrid.png, and any other
			// prefix p gives p/view/DataGrid.gif.
			declareRegistryImage(DoradoImages.DATA_GRID,viewIconPath+"DataGrid"+iconFileSuffix);
			declareRegistryImage(DoradoImages.DATA_LABEL,viewIconPath+"DataLabel.gif");
			declareRegistryImage(DoradoImages.DATA_LIST_BOX,viewIconPath+"DataListBox.gif");
			declareRegistryImage(DoradoImages.DATA_TEXT_EDITOR,viewIconPath+"DataTextEditor.gif");
			declareRegistryImage(DoradoImages.DATA_TREE,viewIconPath+"DataTree.gif");
			declareRegistryImage(DoradoImages.GRID,viewIconPath+"Grid.gif");
			declareRegistryImage(DoradoImages.HTML_CONTAINER,viewIconPath+"HtmlContainer.gif");
			declareRegistryImage(DoradoImages.IFRAME,viewIconPath+"IFrame.gif");
			declareRegistryImage(DoradoImages.LIST_BOX,viewIconPath+"ListBox.gif");
			declareRegistryImage(DoradoImages.MENU,viewIconPath+"Menu.gif");
			declareRegistryImage(DoradoImages.RADIO_GROUP,viewIconPath+"RadioGroup.gif");
			declareRegistryImage(DoradoImages.TAB_BAR,viewIconPath+"TabBar.gif");
			declareRegistryImage(DoradoImages.TAB_CONTROL,viewIconPath+"TabControl.gif");
			declareRegistryImage(DoradoImages.TEXT_EDITOR,viewIconPath+"TextEditor.gif");
			declareRegistryImage(DoradoImages.TREE,viewIconPath+"Tree.gif");
			declareRegistryImage(DoradoImages.COLUMNS,viewIconPath+"Columns.gif");
			// Same suffix rule as DATA_GRID.
			declareRegistryImage(DoradoImages.DATA_COLUMN,viewIconPath+"DataColumn"+iconFileSuffix);
			declareRegistryImage(DoradoImages.TIP,viewIconPath+"Tip.png");
			declareRegistryImage(DoradoImages.RADIO_BUTTONS,viewIconPath+"RadioButtons.gif");
			
			declareRegistryImage(DoradoImages.RADIO_BUTTON,viewIconPath+"RadioButton.gif");
			declareRegistryImage(DoradoImages.MENU_ITEM,viewIconPath+"MenuItem.gif");
			declareRegistryImage(DoradoImages.MENU_ITEMS,viewIconPath+"MenuItems.gif");
			declareRegistryImage(DoradoImages.SEPARATOR,viewIconPath+"Separator.gif");
			declareRegistryImage(DoradoImages.DATA_SET,viewIconPath+"DataSet.gif");
			declareRegistryImage(DoradoImages.NO_DATA_SET,viewIconPath+"NoDataSet.gif");
			
			declareRegistryImage(DoradoImages.CONTAINER,viewIconPath+"Container.gif");
			declareRegistryImage(DoradoImages.CONTROL,viewIconPath+"Control.gif");
			declareRegistryImage(DoradoImages.COMMAND,viewIconPath+"Command.gif");
			
			// Both tab-list keys load Tabs.gif, each as its own entry.
			declareRegistryImage(DoradoImages.TAB_CONTROL_TABS,viewIconPath+"Tabs.gif");
			declareRegistryImage(DoradoImages.TAB_BAR_TABS,viewIconPath+"Tabs.gif");
			declareRegistryImage(DoradoImages.TAB,viewIconPath+"Tab.gif");
			declareRegistryImage(DoradoImages.CONTROL_TAB,viewIconPath+"ControlTab.png");
			
			declareRegistryImage(DoradoImages.UPDATE_ITEMS,viewIconPath+"UpdateItems.gif");
			declareRegistryImage(DoradoImages.UPDATE_ITEM,viewIconPath+"UpdateItem.gif");
			declareRegistryImage(DoradoImages.CONTROLS,viewIconPath+"Controls.gif");
			
			declareRegistryImage(DoradoImages.NODES,viewIconPath+"Nodes.gif");
			declareRegistryImage(DoradoImages.NODE,viewIconPath+"Node.gif");
			
			declareRegistryImage(DoradoImages.BINDING_CONFIGS,viewIconPath+"BindingConfigs.gif");
			declareRegistryImage(DoradoImages.BINDING_CONFIG,viewIconPath+"BindingConfig.gif");
			
			declareRegistryImage(DoradoImages.IFRAME_TAB,viewIconPath+"IFrameTab.png");
			declareRegistryImage(DoradoImages.BLOCK_VIEW,viewIconPath+"BlockView.gif");
			declareRegistryImage(DoradoImages.DATA_BLOCK_VIEW,viewIconPath+"DataBlockView.gif");
			declareRegistryImage(DoradoImages.BLOCK_VIEW,viewIconPath+"BlockView.gif");
			declareRegistryImage(DoradoImages.SUB_VIEW_HOLDER,viewIconPath+"SubViewHolder.gif");
			declareRegistryImage(DoradoImages.SIMPLE_BUTTON,viewIconPath+"SimpleButton.png");
			declareRegistryImage(DoradoImages.SIMPLE_ICON_BUTTON,viewIconPath+"SimpleIconButton.gif");
			

			// DIRECT_DATA_PROVIDER uses the model folder even though it sits among the view
			// entries.
			declareRegistryImage(DoradoImages.DIRECT_DATA_PROVIDER,modelIconPath+"DirectDataProvider.png");

			declareRegistryImage(DoradoImages.JAVA_SCRIPT,viewIconPath+"JavaScript.gif");
			declareRegistryImage(DoradoImages.NO_JAVA_SCRIPT,viewIconPath+"NoJavaScript.gif");
			
			declareRegistryImage(DoradoImages.COLUMN_GROUP,viewIconPath+"ColumnGroup.gif");
			
			// HELP is taken from the base folder, so it stays the same across styles.
			declareRegistryImage(DoradoImages.HELP,ICON_PATH+"Help.gif");
			// The file name JavaScript_wiz.png differs from the key JavaScriptWizard.
			declareRegistryImage(DoradoImages.JAVASCRIPT_WIZARD,viewIconPath+"JavaScript_wiz.png");
			
			declareRegistryImage(DoradoImages.VALIDATOR,viewIconPath+"Validator.gif");
			declareRegistryImage(DoradoImages.HAS_VALIDATOR,viewIconPath+"HasValidator.png");
			declareRegistryImage(DoradoImages.NO_VALIDATOR,viewIconPath+"NoValidator.gif");
			
			// Third and last use of iconFileSuffix.
			declareRegistryImage(DoradoImages.UPDATE_ACTION,viewIconPath+"UpdateAction"+iconFileSuffix);
			
			declareRegistryImage(DoradoImages.SPLIT_PANEL,viewIconPath+"SplitPanel.gif");
			declareRegistryImage(DoradoImages.SLIDER,viewIconPath+"Slider.gif");
			declareRegistryImage(DoradoImages.PROGRESS_BAR,viewIconPath+"ProgressBar.gif");
			declareRegistryImage(DoradoImages.TOOL_BAR,viewIconPath+"ToolBar.gif");
			declareRegistryImage(DoradoImages.ACCORDION,viewIconPath+"Accordion.gif");
			declareRegistryImage(DoradoImages.LABEL,viewIconPath+"Label.gif");
			declareRegistryImage(DoradoImages.ACTION,viewIconPath+"Action.gif");
			declareRegistryImage(DoradoImages.AJAX_ACTION,viewIconPath+"AjaxAction.gif");
			declareRegistryImage(DoradoImages.TEXT_AREA,viewIconPath+"TextArea.gif");
			declareRegistryImage(DoradoImages.DATA_TEXT_AREA,viewIconPath+"DataTextArea.gif");
			declareRegistryImage(DoradoImages.DATA_CHECK_BOX,viewIconPath+"DataCheckBox.gif");
			declareRegistryImage(DoradoImages.FORM_PROFILE,viewIconPath+"FormProfile.gif");
			declareRegistryImage(DoradoImages.FORM_ELEMENT,viewIconPath+"FormElement.gif");
			declareRegistryImage(DoradoImages.DATA_FORM_ELEMENT,viewIconPath+"DataFormElement.gif");
			declareRegistryImage(DoradoImages.DATA_RADIO_GROUP,viewIconPath+"DataRadioGroup.gif");
			declareRegistryImage(DoradoImages.FLOAT_PANEL,viewIconPath+"FloatPanel.gif");
			declareRegistryImage(DoradoImages.FLOAT_CONTAINER,viewIconPath+"FloatContainer.gif");
			declareRegistryImage(DoradoImages.DIALOG,viewIconPath+"Dialog.gif");
			
			declareRegistryImage(DoradoImages.LIST_DROPDOWN,viewIconPath+"ListDropDown.gif");
			declareRegistryImage(DoradoImages.DATE_DROPDOWN,viewIconPath+"DateDropDown.gif");
			declareRegistryImage(DoradoImages.AUTO_MAP_VALUES_DROPDOWN,viewIconPath+"AutoMapValuesDropDown.gif");
			declareRegistryImage(DoradoImages.DATA_SET_DROPDOWN,viewIconPath+"DataSetDropDown.gif");
			declareRegistryImage(DoradoImages.YEAR_MONTH_DROPDOWN,viewIconPath+"YearMonthDropDown.gif");
			declareRegistryImage(DoradoImages.CUSTOM_DROPDOWN,viewIconPath+"CustomDropDown.gif");
			
			declareRegistryImage(DoradoImages.TREE_GRID,viewIconPath+"TreeGrid.gif");
			declareRegistryImage(DoradoImages.DATA_TREE_GRID,viewIconPath+"DataTreeGrid.gif");
			
			declareRegistryImage(DoradoImages.TRIGGER,viewIconPath+"Trigger.gif");
			
			declareRegistryImage(DoradoImages.INDICATOR_COLUMN,viewIconPath+"IndicatorColumn.gif");
			declareRegistryImage(DoradoImages.ROW_NUM_COLUMN,viewIconPath+"RowNumColumn.gif");
			declareRegistryImage(DoradoImages.ROW_SELECTOR_COLUMN,viewIconPath+"RowSelectorColumn.gif");
			
			declareRegistryImage(DoradoImages.BUTTONS,viewIconPath+"Buttons.gif");
			declareRegistryImage(DoradoImages.TOOLS,viewIconPath+"Tools.gif");
			declareRegistryImage(DoradoImages.PLACE_HOLDER_START,viewIconPath+"PlaceHolderStart.gif");
			declareRegistryImage(DoradoImages.PLACE_HOLDER,viewIconPath+"PlaceHolder.gif");
			declareRegistryImage(DoradoImages.PLACE_HOLDER_END,viewIconPath+"PlaceHolderEnd.gif");
			declareRegistryImage(DoradoImages.IMPORT,viewIconPath+"Import.gif");
			
			declareRegistryImage(DoradoImages.GROUP_START,viewIconPath+"GroupStart.gif");
			declareRegistryImage(DoradoImages.GROUP_END,viewIconPath+"GroupEnd.gif");
			declareRegistryImage(DoradoImages.CHILDREN,viewIconPath+"Children.gif");
			declareRegistryImage(DoradoImages.CHECKABLE_MENU_ITEM,viewIconPath+"CheckableMenuItem.gif");
			declareRegistryImage(DoradoImages.CONTROL_MENU_ITEM,viewIconPath+"ControlMenuItem.gif");
			
			declareRegistryImage(DoradoImages.FIELD_SET,viewIconPath+"FieldSet.gif");
			declareRegistryImage(DoradoImages.GROUP_BOX,viewIconPath+"GroupBox.gif");
			declareRegistryImage(DoradoImages.NUMBER_SPINNER,viewIconPath+"NumberSpinner.png");
			declareRegistryImage(DoradoImages.CUSTOM_SPINNER,viewIconPath+"CustomSpinner.gif");
			declareRegistryImage(DoradoImages.DATETIME_SPINNER,viewIconPath+"DateTimeSpinner.gif");
			
			declareRegistryImage(DoradoImages.AUTO_FORM,viewIconPath+"AutoForm.png");
			declareRegistryImage(DoradoImages.ELEMENTS,viewIconPath+"Elements.gif");
			declareRegistryImage(DoradoImages.AUTOFORM_ELEMENT,viewIconPath+"AutoFormElement.gif");
			declareRegistryImage(DoradoImages.EDITOR,viewIconPath+"Editor.gif");
			
			declareRegistryImage(DoradoImages.ITEMS,viewIconPath+"Items.gif");
			
			declareRegistryImage(DoradoImages.TOOL_BUTTON,viewIconPath+"ToolButton.gif");
			declareRegistryImage(DoradoImages.TOOL_LABEL,viewIconPath+"ToolLabel.png");
			declareRegistryImage(DoradoImages.FILL,viewIconPath+"Fill.png");
			declareRegistryImage(DoradoImages.MAIN_CONTROL,viewIconPath+"MainControl.gif");
			declareRegistryImage(DoradoImages.SIDE_CONTROL,viewIconPath+"SideControl.gif");
			declareRegistryImage(DoradoImages.DATA_PILOT,viewIconPath+"DataPilot.gif");
			
			declareRegistryImage(DoradoImages.REMOTE_SERVICE_ACTION,viewIconPath+"RemoteServiceAction.gif");
			
			declareRegistryImage(DoradoImages.COLLAPSE_ALL,viewIconPath+"CollapseAll.gif");
			declareRegistryImage(DoradoImages.NO_LAYOUT_CONSTRAINT,viewIconPath+"NoLayoutConstraint.gif");
			
			declareRegistryImage(DoradoImages.OPEN_FLASH_CHART,viewIconPath+"OpenFlashChart.png");
			// The chart files carry a Chart suffix that the keys lack.
			declareRegistryImage(DoradoImages.PIE,viewIconPath+"PieChart.png");
			declareRegistryImage(DoradoImages.CANDLE,viewIconPath+"CandleChart.png");
			declareRegistryImage(DoradoImages.AREA,viewIconPath+"AreaChart.png");
			declareRegistryImage(DoradoImages.BAR,viewIconPath+"BarChart.png");
			declareRegistryImage(DoradoImages.LINE,viewIconPath+"LineChart.png");
			
			declareRegistryImage(DoradoImages.CONTEXT,viewIconPath+"Context.gif");
			
			declareRegistryImage(DoradoImages.TOOL_BAR_BUTTON,viewIconPath+"ToolBarButton.png");
			declareRegistryImage(DoradoImages.TOOL_BAR_LABEL,viewIconPath+"ToolBarLabel.png");
			
			declareRegistryImage(DoradoImages.AUTO_MAPPING_DROP_DOWN,viewIconPath+"AutoMappingDropDown.png");
			
			declareRegistryImage(DoradoImages.FORM_SUBMIT_ACTION,viewIconPath+"FormSubmitAction.gif");
			
			declareRegistryImage(DoradoImages.VALUE,viewIconPath+"Value.gif");
			declareRegistryImage(DoradoImages.PALETTE_FOLDER,ICON_PATH+"PaletteFolder.gif");
			
			declareRegistryImage(DoradoImages.LINK,viewIconPath+"Link.gif");
			// CONFIRM_WIZARD loads from the base folder.
			declareRegistryImage(DoradoImages.CONFIRM_WIZARD,ICON_PATH+"ConfirmWizard.gif");
			
			declareRegistryImage(DoradoImages.CHECKED,ICON_PATH+"Checked.png");
			declareRegistryImage(DoradoImages.UN_CHECKED,ICON_PATH+"UnChecked.png");
			declareRegistryImage(DoradoImages.CHECK,ICON_PATH+"check.gif");
			declareRegistryImage(DoradoImages.ALL_CHECKED,ICON_PATH+"AllChecked.png");
			// UN_ALL_CHECKED maps to UnCheckedAll.png, so the key and the file name order their
			// words differently.
			declareRegistryImage(DoradoImages.UN_ALL_CHECKED,ICON_PATH+"UnCheckedAll.png");
			
			declareRegistryImage(DoradoImages.COMPONENT,ICON_PATH+"component.png");
			declareRegistryImage(DoradoImages.CONSTRAINT,ICON_PATH+"Constraint.gif");
			// RESULT and TYPE share Sonic.png, each with its own entry.
			declareRegistryImage(DoradoImages.RESULT,ICON_PATH+"Sonic.png");
			declareRegistryImage(DoradoImages.IMPL,ICON_PATH+"impl.png");
			
			declareRegistryImage(DoradoImages.TYPE,ICON_PATH+"Sonic.png");
			declareRegistryImage(DoradoImages.COMPONENT_LINE,ICON_PATH+"line_component.png");
			declareRegistryImage(DoradoImages.REFERENCE_LINE,ICON_PATH+"line_reference.png");
			
			declareRegistryImage(DoradoImages.CLASS,ICON_PATH+"class.gif");
			
			declareRegistryImage(DoradoImages.EXPAND_ALL,ICON_PATH+"ExpandAll.gif");
			
			declareRegistryImage(DoradoImages.OUTLINE,ICON_PATH+"outline.gif");
			declareRegistryImage(DoradoImages.OVERVIEW,ICON_PATH+"overview.gif");
			
			// Database-model entries under dbmodelIconPath: with prefix p, JDBC resolves to
			// p/dbmodel/Jdbc.gif.
			declareRegistryImage(DoradoImages.JDBC,dbmodelIconPath+"Jdbc.gif");
			declareRegistryImage(DoradoImages.AUTO_TABLE,dbmodelIconPath+"AutoTable.gif");
			declareRegistryImage(DoradoImages.SQL_TABLE,dbmodelIconPath+"SqlTable.gif");
			declareRegistryImage(DoradoImages.STORED_PROGRAM,dbmodelIconPath+"StoredProgram.gif");
			declareRegistryImage(DoradoImages.TABLE,dbmodelIconPath+"Table.gif");
			declareRegistryImage(DoradoImages.DBMODEL,dbmodelIconPath+"DbModel.gif");
			declareRegistryImage(DoradoImages.JDBC_ENV,dbmodelIconPath+"JdbcEnv.png");
			declareRegistryImage(DoradoImages.COLUMN,dbmodelIconPath+"Column.gif");
			declareRegistryImage(DoradoImages.KEY_COLUMN,dbmodelIconPath+"KeyColumn.gif");
			// TABLE_COLUMN and TABLE_KEY_COLUMN reuse the Column.gif and KeyColumn.gif files of
			// COLUMN and KEY_COLUMN.
			declareRegistryImage(DoradoImages.TABLE_COLUMN,dbmodelIconPath+"Column.gif");
			declareRegistryImage(DoradoImages.TABLE_KEY_COLUMN,dbmodelIconPath+"KeyColumn.gif");
			declareRegistryImage(DoradoImages.CATA_LOGS,dbmodelIconPath+"CataLogs.png");
			declareRegistryImage(DoradoImages.SCHEMAS,dbmodelIconPath+"Schema.gif");
			declareRegistryImage(DoradoImages.JDBC_TYPE,dbmodelIconPath+"JdbcType.gif");
			declareRegistryImage(DoradoImages.JDBC_CREATE_TABLE,dbmodelIconPath+"JdbcCreateTable.png");
			declareRegistryImage(DoradoImages.FROM_TABLES,dbmodelIconPath+"FromTables.gif");
			declareRegistryImage(DoradoImages.JOIN_TABLES,dbmodelIconPath+"JoinTables.gif");
			declareRegistryImage(DoradoImages.FROM_TABLE,dbmodelIconPath+"FromTable.gif");
			declareRegistryImage(DoradoImages.JOIN_TABLE,dbmodelIconPath+"JoinTable.gif");
			declareRegistryImage(DoradoImages.ORDERS,dbmodelIconPath+"Orders.gif");
			declareRegistryImage(DoradoImages.ORDER,dbmodelIconPath+"Order.gif");
			declareRegistryImage(DoradoImages.PARAMETERS,dbmodelIconPath+"Parameters.gif");
			declareRegistryImage(DoradoImages.PARAMETER,dbmodelIconPath+"Parameter.gif");
			// Shares JdbcCreateTable.png with JDBC_CREATE_TABLE.
			declareRegistryImage(DoradoImages.JDBC_CREATE_SQL_TABLE,dbmodelIconPath+"JdbcCreateTable.png");
			declareRegistryImage(DoradoImages.TABLE_WIZARD,dbmodelIconPath+"TableWizard.gif");
			declareRegistryImage(DoradoImages.DBMODEL_FILE_FOLDER,dbmodelIconPath+"DbModelFileFolder.gif");
			declareRegistryImage(DoradoImages.GENERATE_PROPERTYDEF_WITH_TABLE,dbmodelIconPath+"GeneratePropertyDefWithTableWizard.gif");
			
			
		}
		// Returned on every call, so callers share one instance. Images from it belong to the
		// registry, and callers must not dispose them.
		return imageRegistry;
	}
	
	
	/**
	 * Adds one key-to-file entry. It must run only after imageRegistry is assigned, because it
	 * reads the field directly rather than through getImageRegistry.
	 */
	private static final void declareRegistryImage(String key, String path) {
	    // createFromFile anchors the path at this class through its resource lookup, so a relative
	    // path is taken from this class's package. Nothing is read from disk here.
	    ImageDescriptor desc = ImageDescriptor.createFromFile(DoradoImages.class, path);
	    // ImageRegistry.put rejects a key that already has an entry with an
	    // IllegalArgumentException. This check skips such a key instead, so the first declaration
	    // of a key wins and later ones are dropped without error.
	    if (imageRegistry.get(key) == null)
	    	imageRegistry.put(key, desc);
	}
	
	/**
	 * Returns the descriptor for key or, when the key has none, the descriptor of CUSTOM. Example:
	 * an undeclared key yields the descriptor for Custom.gif from the base folder. The result is
	 * non-null as long as CUSTOM stays declared in getImageRegistry.
	 */
	public static ImageDescriptor getImageDescriptor(String key){
		ImageDescriptor imageDesc = getImageRegistry().getDescriptor(key);
		// A descriptor exists for every declared key even if its file is absent, so this test only
		// detects undeclared keys.
		if(imageDesc!=null)
			return imageDesc;
		return getImageRegistry().getDescriptor(DoradoImages.CUSTOM);
	}
	
	/**
	 * Same lookup and CUSTOM fallback as getImageDescriptor(String). Unlike getRuleImage, it does
	 * not yield null while CUSTOM is declared.
	 */
	public static ImageDescriptor getRuleImageDescriptor(String key){
		ImageDescriptor imageDesc = getImageRegistry().getDescriptor(key);
		if(imageDesc!=null)
			return imageDesc;
		return getImageRegistry().getDescriptor(DoradoImages.CUSTOM);
	}
	
	/**
	 * Returns null for a key with no entry, with no fallback, so callers must check for null. The
	 * returned Image is owned by the registry.
	 */
	public static Image getRuleImage(String key){
		Image image= getImageRegistry().get(key);
		return image;
	}
	
	/**
	 * Returns the registry's Image for key, or CUSTOM's Image when get gives null. Example: an
	 * undeclared key gives the image loaded from Custom.gif.
	 */
	public static Image getImage(String key){
		Image image = getImageRegistry().get(key);
		// Every call to getImageRegistry after the first skips the build block, so the second
		// lookup here costs only a map access.
		if(image==null)
			image=  getImageRegistry().get(DoradoImages.CUSTOM);
		return image;
	}
	
	/**
	 * Two-step fallback: key, then type. When type also has no entry, getImageDescriptor(type)
	 * supplies CUSTOM's descriptor. Example: an undeclared key with type BUTTON yields the
	 * view-folder Button.png descriptor.
	 */
	public static ImageDescriptor getImageDescriptor(String key,String type){
		ImageDescriptor imageDesc = getImageRegistry().getDescriptor(key);
		if(imageDesc!=null)
			return imageDesc;
		// Delegating to the one-argument form adds the CUSTOM fallback, so this method returns
		// null only if CUSTOM itself has no entry.
		return getImageDescriptor(type);
	}
	
	/**
	 * Three-step fallback for Images: key, then type, then CUSTOM. Example: an undeclared key with
	 * type TREE returns the Tree.gif image, and an undeclared key with an undeclared type returns
	 * CUSTOM's image.
	 */
	public static Image getImage(String key, String type){
		Image image = getImageRegistry().get(key);
		// Only reached when key has no image; type is tried as a second key in the same registry.
		if(image==null)
			image=  getImageRegistry().get(type);
		// Last resort when neither key nor type matched, mirroring the one-argument getImage.
		if(image==null)
			image=  getImageRegistry().get(DoradoImages.CUSTOM);
		return image;
	}

}
