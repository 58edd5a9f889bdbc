/*
 * Accepts only Dorado EObjects for which hasFeatureOfEObject("x") holds; every other object,
 * including a TextSelection, is rejected.
 */
package com.brivavia.ide.common.editor.properties.sections.filter;

import com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter;

/**
 * 元数据(配置)过虑器
 */
public class MetasFilter extends AbstractDoradoFilter {
	/*
	 * (non-Javadoc)
	 * @see
	 * com.brivavia.ide.core.properties.sections.filter.AbstractDoradoFilter#select
	 * (java.lang.Object)
	 */
	public boolean select(Object object) {
		if (isDoradoEObject(object)) {
			return hasFeatureOfEObject("x");
		}
		return false;
	}
}
