/*
 * Declares access to an IAdaptable through a single getAdapter method.
 */
package com.brivavia.ide.core.edit.provider;

import org.eclipse.core.runtime.IAdaptable;

public interface IDoradoReflectiveItemProviderAdapterFactory{
	
	public IAdaptable getAdapter() ;
	
}
