/*
 * Reflective item provider that can reach the rules configuration: getConfig asks the owning
 * ReflectiveItemProviderFactory for its adaptable and adapts that to DoradoRulesConfig.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.edit.provider.DoradoReflectiveItemProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.AdapterFactory;

public final class ReflectiveConfigItemProvider extends
		DoradoReflectiveItemProvider {

	public ReflectiveConfigItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	public final DoradoRulesConfig getConfig() {
		// The cast assumes this provider was created by ReflectiveItemProviderFactory, whose
		// createAdapter passes itself in.
		IAdaptable adapter = ((ReflectiveItemProviderFactory) adapterFactory)
				.getAdapter();
		return (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
	}
}
