/*
 * Adapter factory whose createAdapter returns a new ReflectiveConfigItemProvider bound to this
 * factory. Through the factory, that provider reaches the adaptable passed in here and from it the
 * rules configuration.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.core.edit.provider.DoradoReflectiveItemProviderAdapterFactory;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;

public final class ReflectiveItemProviderFactory extends
		DoradoReflectiveItemProviderAdapterFactory {

	public ReflectiveItemProviderFactory(IAdaptable adapter) {
		super(adapter);
	}

	@Override
	public final Adapter createAdapter(Notifier target) {
		return new ReflectiveConfigItemProvider(this);
	}
}
