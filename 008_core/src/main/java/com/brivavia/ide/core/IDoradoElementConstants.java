/*
 * Groups rule node names by the role their nodes play, as fixed arrays that other code checks
 * element names against. DoradoReferenceMeta, for example, looks up INNER_MODEL_ELEEMNTS.
 */
package com.brivavia.ide.core;

/**
 * @description 规则集中各类节点的名称（EClass名即规则名）
 */
public interface IDoradoElementConstants {
	/*文件的根节点及ViewConfig的直接子节点*/
	String[] ROOT_ELEMENTS = { "ViewConfig", "Arguments", "Context", "Model", "View", "DbModel" };
	/*Property之下的实体节点*/
	String[] ENTITY_ELEEMNTS = { "Entity", "Collection", "Value" };
	/*校验器*/
	String[] VALIDATOR_ELEMENTS = { "RequiredValidator", "LengthValidator", "RangeValidator", "RegExpValidator",
			"EnumValidator", "AjaxValidator", "CustomValidator" };
	/*辅助节点*/
	String[] AUXILIARY_ELEMENTS = { "Property", "ClientEvent" };
	/**
	 * Holds the same array object as AUXILIARY_ELEMENTS, not a copy, so both names always give the
	 * same two entries.
	 */
	String[] AUXILIARY_ELEMNTS = AUXILIARY_ELEMENTS;
	/*内嵌的模型节点*/
	String[] INNER_MODEL_ELEEMNTS = { "ResultDataType", "ParameterDataType", "PropertyDefDataType" };
	/*以简单实体方式编辑的属性（Property的editor）*/
	String[] SIMPLE_ENTITY_PROPERTY_ELEMENTS = { "simpleEntity" };
	/*模型文件中的元素*/
	String[] ALL_MODEL_ELEMENTS = { "DataType", "DirectDataProvider", "SpringDataProvider", "HibernateHqlDataProvider",
			"JdbcDataProvider", "DirectDataResolver", "SpringDataResolver", "JdbcDataResolver" };
	/*DataType的子元素*/
	String[] DATATYPE_ELEMENTS = { "BasePropertyDef", "PropertyDef", "Reference", "Lookup" };
}
