/*
 * Runnable that opens a warning dialog with no parent shell, using the rule-update title and
 * message from EditorMessages.
 */
package com.brivavia.ide.view.editor;

import org.eclipse.jface.dialogs.MessageDialog;

final class RuleUpdateWarning implements Runnable {
	RuleUpdateWarning(RuleRepairJob job) {
	}

	private RuleRepairJob ruleJob;

	@Override
	public final void run() {
		MessageDialog.openWarning(null, EditorMessages.Rule_Update_Title, EditorMessages.Rule_Update_Msg);
	}
}
