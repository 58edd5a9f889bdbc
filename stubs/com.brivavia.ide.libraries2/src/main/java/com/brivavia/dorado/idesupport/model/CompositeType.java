/* Stand-in for the web framework's runtime: how a property holds sub-properties. */
package com.brivavia.dorado.idesupport.model;

public enum CompositeType {
	/** sub-properties fixed by the rule set */
	Fixed,
	/** any sub-property name may be added */
	Open,
	/** a plain value */
	Unsupport
}
