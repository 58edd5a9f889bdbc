/*
 * Declares an action that adds no members of its own to AbstractDoradoExtensionAction.
 */
package com.brivavia.ide.view.editor.actions;

import com.brivavia.ide.extension.actions.AbstractDoradoExtensionAction;

public class GenerateDataGridWithDataTypeDoradoExtensionAction extends AbstractDoradoExtensionAction{
}
