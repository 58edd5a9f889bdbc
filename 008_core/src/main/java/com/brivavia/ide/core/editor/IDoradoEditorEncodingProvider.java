/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.brivavia.ide.core.editor;

public interface IDoradoEditorEncodingProvider{
}
