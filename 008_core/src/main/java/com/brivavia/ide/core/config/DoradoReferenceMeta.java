package com.brivavia.ide.core.config;

import com.brivavia.dorado.idesupport.model.Child;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.IDoradoElementConstants;

import org.apache.commons.lang.ArrayUtils;

/**
 * @description 子节点元数据：容器规则中的Child及子节点自身的规则
 */
public class DoradoReferenceMeta {
	private final Child child;
	private final Rule rule;

	public DoradoReferenceMeta(Child child, Rule rule) {
		this.child = child;
		this.rule = rule;
	}

	/**
	 * Null when the element is not looked up through a container.
	 */
	public Child getChild() {
		return child;
	}

	public String getNodeName() {
		return rule.getNodeName();
	}

	/**
	 * A child that is not aggregated and whose rule is the element's own (a wrapper such as
	 * Columns) appears once and is created with its container. A slot of an abstract rule (the
	 * Control of an AutoFormElement) is left empty: no one concrete class could fill it, and so is an
	 * inner DataType (INNER_MODEL_ELEEMNTS), which the model editor adds on demand.
	 */
	public boolean isFixed() {
		return child != null && !child.isAggregated() && child.getRule() == rule
				&& !ArrayUtils.contains(IDoradoElementConstants.INNER_MODEL_ELEEMNTS, rule.getName());
	}
}
