/*
 * Declares a public class that has no fields or methods of its own.
 */
package com.brivavia.ide.model.editor.property;

public class DataTypeImplementsClassManager {
}
