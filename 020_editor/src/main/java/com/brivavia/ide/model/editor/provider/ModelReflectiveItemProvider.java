/*
 * getConfig reaches the rules configuration through the factory's adaptable. It only works when
 * this provider was built by a ModelReflectiveItemProviderAdapterFactory, because the factory is
 * cast to that type.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.edit.provider.DoradoReflectiveItemProvider;

import org.eclipse.emf.common.notify.AdapterFactory;

public class ModelReflectiveItemProvider extends DoradoReflectiveItemProvider{

	public ModelReflectiveItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	public DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig) ((ModelReflectiveItemProviderAdapterFactory)adapterFactory).getAdapter().getAdapter(DoradoRulesConfig.class);
	}
}
