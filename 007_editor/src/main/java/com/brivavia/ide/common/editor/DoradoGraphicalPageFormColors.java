/*
 * A form color set for the heading that adds nothing to FormColors.
 */
package com.brivavia.ide.common.editor;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;

public class DoradoGraphicalPageFormColors  extends FormColors{

	public DoradoGraphicalPageFormColors(Display display) {
		super(display);
	}

}
