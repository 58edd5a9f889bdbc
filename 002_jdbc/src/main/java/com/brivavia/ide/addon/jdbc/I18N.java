/*
 * Holds the fixed Chinese user-interface text of the JDBC add-on as public string constants,
 * grouped by the wizard or dialog that shows it: creating one table, an SQL view, a composite
 * table, tables in batch, and generating property definitions. Because every field is a
 * compile-time constant, Java copies its value into each class that reads it, so changed text only
 * shows up after those callers are recompiled too.
 */
package com.brivavia.ide.addon.jdbc;

public class I18N {
	public static final String Message_Warning = "警告";
	/**
	 * The two newlines leave a blank line between the request to update the configuration rules
	 * and the hint telling the user where in the project's context menu that update is found.
	 */
	public static final String Message_PleaseUpdateRule = "请更新Dorado配置规则\n\n" +
			"操作提示：在当前Dorado项目上，单击右键，在弹出菜单中选择[更新Dorado配置规则]";
	//创建Table
	public static final String Create_Table = "创建Table";
	/**
	 * Each wizard page has a title field and a matching _Description field shown beneath it; the
	 * single-table wizard uses two such pairs.
	 */
	public static final String Create_Table_1Step = "第一步：选择一张数据库表";
	public static final String Create_Table_1Step_Description = "首先选择DataSource和NameSpace，然后在列表中选择一个数据库表";
	public static final String Create_Table_2Step = "第二步：配置Table的详细信息";
	public static final String Create_Table_2Step_Description = "首先设置Table的基本信息，然后在列表中选择和编辑字段";
	public static final String Create_Table_2Step_ContainsNameSpace = "包含namespace";
	//创建SqlView
	public static final String Create_SqlView = "创建SqlView";
	public static final String Create_SqlView_Description = "首先选择DataSource并填写ColumnsSql，点击“查询列”后在列表中选择和编辑字段";
	/**
	 * Selection labels for the column list: select all, select none and invert; unlike the rest,
	 * they carry no wizard prefix.
	 */
	public static final String Check_All = "全选";
	public static final String unCheck_All = "全不选";
	public static final String riCheck_All = "反选";
	//创建CompositeTable
	public static final String Create_CompositeTable = "创建CompositeTable";
	public static final String Create_CompositeTable_Description = "首先添加Table，然后配置Joins、Conditions、GroupBys和OrderBys";
	public static final String Add_a_Table = "添加Table";
	public static final String Delete_a_Table = "删除Table";
	public static final String Add_a_Column = "添加Column";
	public static final String Add_Batch_Columns = "选择添加Columns";
	public static final String Delete_a_Column = "删除Column";
	public static final String Add_a_Join = "添加Join";
	public static final String Delete_a_Join = "删除Join";
	public static final String Add_a_GroupBy = "添加GroupBy";
	public static final String Delete_a_GroupBy = "删除GroupBy";
	public static final String Add_a_OrderBy = "添加OrderBy";
	public static final String Delete_a_OrderBy = "删除OrderBy";
	/**
	 * One add label per condition kind, while a single delete label serves every kind.
	 */
	public static final String Add_a_JunctionCondition = "添加联合条件";
	public static final String Add_a_BaseCondition = "添加Base条件";
	public static final String Add_a_BetweenCondition = "添加Between条件";
	public static final String Add_a_SqlCondition = "添加SQL条件";
	public static final String Delete_a_Condition = "删除条件";
	//批量创建Table
	public static final String Create_BatchTable = "批量创建Table";
	public static final String Create_BatchTable_Description = "首先选择DataSource和NameSpace，然后在列表中选择多个数据库表";
	public static final String Label_TableFilter = "Table的过滤条件";
	public static final String Label_OnlyShowCheckedTable = "仅显示被选中的Table";
	public static final String Lable_GenerateTableSettings = "生成Table的选项";
	public static final String Label_ContainsNamespace = "在nativeTable属性中包含namespace";
	public static final String Label_NameStrategy = "name生成策略";
	//Generate_PropertyDefs
	public static final String Generate_PropertyDefs_Title = "生成PropertyDefs";
	public static final String Generate_PropertyDefs_1Step = "第一步：选择JdbcModel";
	public static final String Generate_PropertyDefs_1Step_Description = "在下面的树形列表中选择一个JdbcModel";
	public static final String Generate_PropertyDefs_2Step = "第二步：配置DataType";
	public static final String Generate_PropertyDefs_2Step_Description = "首先设置DataType的name，然后在列表中选择和编辑字段";
	/**
	 * Title and description for the page that compares the current data type with one generated
	 * from the chosen model.
	 */
	public static final String Generate_PropertyDefs_3Step = "第二步：比较默认DataType";
	public static final String Generate_PropertyDefs_3Step_Description = "将目前的DataType与根据JdbcModel自动生成的DataType进行比较";
	public static final String Generate_PropertyDefs_Compare_DataType = "比较DataType";
	public static final String Generate_PropertyDefs_Compare_Label = "比较Label";
	
}
