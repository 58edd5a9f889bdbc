/*
 * Three lookup tables of Java value-type names, for matching type names written as source text.
 */
package com.brivavia.ide.core.util;

/**
 * @description Java基本类型的名称
 */
public interface IDoradoSignatureType {
	/**
	 * The eight primitive keywords.
	 */
	String[] JAVA_BASIC_DATA_TYPES = { "boolean", "byte", "char", "short", "int", "long", "float", "double" };
	/**
	 * Wrappers in primitive order, plus BigDecimal and BigInteger.
	 */
	String[] JAVA_BASIC_DATA_TYPE_OBJECTS = { "Boolean", "Byte", "Character", "Short", "Integer", "Long", "Float",
			"Double", "BigDecimal", "BigInteger" };
	/**
	 * The same ten names, fully qualified, index for index.
	 */
	String[] JAVA_BASIC_DATA_TYPE_OBJECTS_WITH_PACKAGE = { "java.lang.Boolean", "java.lang.Byte", "java.lang.Character",
			"java.lang.Short", "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double",
			"java.math.BigDecimal", "java.math.BigInteger" };
}
