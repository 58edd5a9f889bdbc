/*
 * Holds shared section description texts and one style key as interface constants, which are
 * implicitly public, static and final.
 */
package com.brivavia.ide.model.editor.properties.tab.sections;

public interface IModelSection {

	static String DOCUMENT_DESC = "Provide annotation information";
	static String FIELDS_DESC = "Provide field information";
	static String GENERAL_DESC = "Provide general information";
	static String META_DESC = "Provide meta information";
	static String DATA_TYPE_DESC = "DataType information";
	static String ADVANCED_DESC = "Advanced information";

	static String LABEL_WITH_WRAPPING_TEXT = "labelWithWrappingText";
}
