package com.brivavia.ide.addon.jdbc.feature.table;

import com.brivavia.ide.addon.jdbc._tmp.IJdbcElement;
import com.brivavia.ide.common.editor.properties.sections.filter.AbstractDoradoViewerFilter;

import java.util.regex.PatternSyntaxException;

import org.eclipse.jdt.internal.ui.util.PatternConstructor;
import org.eclipse.jface.viewers.Viewer;

/**
 * Quick filter of the table list: keeps the entries whose name matches the typed text, with the
 * same wildcard rules as the editors' filters.
 */
class JdbcTreeViewerFilter extends AbstractDoradoViewerFilter {

	@Override
	public boolean isParentMatch(Viewer viewer, Object element, String wPatternString) {
		if (element instanceof IJdbcElement) {
			String name = ((IJdbcElement) element).getName();
			try {
				return name != null && PatternConstructor.createPattern(wPatternString, false, false).matcher(name).matches();
			} catch (PatternSyntaxException e) {
				return false;
			}
		}
		return false;
	}
}
