/*
 * Declares an empty class with no fields or methods.
 */
package com.brivavia.ide.model.editor.util;

public class PropertyConditon {
}
