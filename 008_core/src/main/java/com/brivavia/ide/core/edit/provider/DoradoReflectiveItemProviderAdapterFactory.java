/*
 * EMF reflective item provider factory that also carries the IAdaptable it was built with,
 * readable and replaceable through the public field or its accessors.
 */
package com.brivavia.ide.core.edit.provider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

public class DoradoReflectiveItemProviderAdapterFactory extends
		ReflectiveItemProviderAdapterFactory {
	public IAdaptable adapter;

	public DoradoReflectiveItemProviderAdapterFactory(IAdaptable adaptable) {
		super();
		this.adapter = adaptable;
	}

	public IAdaptable getAdapter() {
		return adapter;
	}

	public void setAdapter(IAdaptable adapter) {
		this.adapter = adapter;
	}

}
