/*
 * Declares an empty class with no fields or methods.
 */
package com.brivavia.ide.model.editor.properties.tab.sections;

public class ModelMetaPropertySection {
}
