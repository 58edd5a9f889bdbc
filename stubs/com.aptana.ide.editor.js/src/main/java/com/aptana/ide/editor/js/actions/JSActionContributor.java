// Stand-in for Aptana's com.aptana.ide.editor.js.actions.JSActionContributor (not served by any registry):
// the action bar contributor of the JavaScript editor (the text editor's global actions).
package com.aptana.ide.editor.js.actions;

import org.eclipse.ui.editors.text.TextEditorActionContributor;

/** Action bar contributor of JSEditor. */
public class JSActionContributor extends TextEditorActionContributor {
}
