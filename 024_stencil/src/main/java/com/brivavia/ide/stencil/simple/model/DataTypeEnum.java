/*
 * Four data type constants: String, Int, Date and Boolean.
 */
package com.brivavia.ide.stencil.simple.model;

public enum DataTypeEnum {
	String,Int,Date,Boolean
}
