/*
 * Shows the rule-update warning with no parent shell; RuleUpdateJob runs it on the UI thread when
 * the project has no .rules file.
 */
package com.brivavia.ide.view.editor;

import org.eclipse.jface.dialogs.MessageDialog;

final class RuleUpdateWarning2 implements Runnable {
	private RuleUpdateJob owner;
	
	RuleUpdateWarning2(RuleUpdateJob job) {
		
	}
	
	@Override
	public final void run() {
		MessageDialog.openWarning(null, EditorMessages.Rule_Update_Title, EditorMessages.Rule_Update_Msg);
	}
}
