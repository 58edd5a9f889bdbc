/*
 * Shows the section for any object that isDoradoEObject accepts; no feature check is made, so each
 * such object qualifies.
 */
package com.brivavia.ide.common.editor.properties.sections.filter;

import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

/**
 * 配置信息过虑器
 */
public class RulePackageInfosFilter extends AbstractDoradoFilter {
	
	public boolean select(Object object) {
		if (isDoradoEObject(object)) {
			return true;
		}
		return false;
	}
}
