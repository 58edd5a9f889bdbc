/*
 * Holds parsed style entries as an untyped list that starts empty and can be replaced.
 */
package com.brivavia.ide.common.editor.util;

import java.util.ArrayList;
import java.util.List;

public class LayoutConstraint {
	List styles=new ArrayList();

	public List getStyles() {
		return styles;
	}

	public void setStyles(List styles) {
		this.styles = styles;
	}
	
	
}
