/*
 * Pairs a name with a rule as one map key, with equality and hashing covering both parts.
 */
package com.brivavia.ide.core.config;

import org.apache.commons.collections.keyvalue.MultiKey;

/**
 * @description 规则多重键
 */
public class DoradoRuleMultiKey extends MultiKey {

	private static final long serialVersionUID = 1L;

	public DoradoRuleMultiKey(Object name, Object rule) {
		super(name, rule);
	}

}
