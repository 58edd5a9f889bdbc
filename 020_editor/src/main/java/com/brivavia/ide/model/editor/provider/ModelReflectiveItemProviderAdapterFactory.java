/*
 * createAdapter returns a new ModelReflectiveItemProvider on every call, whatever the target. The
 * adaptable handed to the superclass is what those providers later query for their rules
 * configuration.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.core.edit.provider.DoradoReflectiveItemProviderAdapterFactory;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;

public class ModelReflectiveItemProviderAdapterFactory extends DoradoReflectiveItemProviderAdapterFactory {


	public ModelReflectiveItemProviderAdapterFactory(IAdaptable adapter) {
		super(adapter);
	}

	public Adapter createAdapter(Notifier target) {
		return new ModelReflectiveItemProvider(this);
	}

}
