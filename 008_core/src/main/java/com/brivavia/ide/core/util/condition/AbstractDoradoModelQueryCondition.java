/*
 * Base for query conditions that wrap an adaptable and expose it through getAdapter, leaving the
 * resource test to subclasses.
 */
package com.brivavia.ide.core.util.condition;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;

public abstract class AbstractDoradoModelQueryCondition implements IDoradoModelQueryCondition{
	
	public IAdaptable adapter;

	public AbstractDoradoModelQueryCondition(IAdaptable adapter){
		this.adapter=adapter;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapterType) {
		// IProject requests go to the wrapped adaptable; every other type gets the wrapped object
		// itself.
		if (adapterType.equals(IProject.class))
			return this.adapter.getAdapter(adapterType);
		else
			return this.adapter;
	}
}
