/*
 * Declares a public class with no fields or methods of its own.
 */
package com.brivavia.ide.model.editor.provider;

public class PropertyLableProvider {
}
