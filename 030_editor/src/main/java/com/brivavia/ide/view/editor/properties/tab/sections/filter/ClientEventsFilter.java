/*
 * Accepts every object, so any selection passes this filter.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.filter;

import org.eclipse.jface.viewers.IFilter;

/***
 * 客户端事件Filter
 * 
 */
public class ClientEventsFilter implements IFilter {

	public boolean select(Object toTest) {
		return true;
	}

}
