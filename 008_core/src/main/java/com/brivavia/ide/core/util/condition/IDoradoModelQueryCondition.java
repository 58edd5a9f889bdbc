/*
 * Adaptable test deciding whether a Spring resource satisfies a query condition.
 */
package com.brivavia.ide.core.util.condition;

import org.eclipse.core.runtime.IAdaptable;
import org.springframework.core.io.Resource;

public interface IDoradoModelQueryCondition extends IAdaptable{
	
	public boolean isSatisfies(Resource resource);
}
