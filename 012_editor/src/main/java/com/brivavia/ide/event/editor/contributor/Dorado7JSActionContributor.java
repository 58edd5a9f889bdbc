/*
 * Inherits all JavaScript editor action contributions unchanged and adds no members.
 */
package com.brivavia.ide.event.editor.contributor;

import com.aptana.ide.editor.js.actions.JSActionContributor;

public class Dorado7JSActionContributor extends JSActionContributor {



}
