/*
 * Item provider for DB model elements, created by DBModelReflectiveItemProviderAdapterFactory. It
 * reads its rules configuration through that factory's adaptable.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.edit.provider.DoradoReflectiveItemProvider;

import org.eclipse.emf.common.notify.AdapterFactory;

public class DBModelReflectiveItemProvider extends DoradoReflectiveItemProvider {
	public DBModelReflectiveItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * The cast succeeds only for providers built by DBModelReflectiveItemProviderAdapterFactory,
	 * and the factory's getAdapter() must supply a DoradoRulesConfig.
	 */
	public DoradoRulesConfig getConfig() {
		return (DoradoRulesConfig) ((DBModelReflectiveItemProviderAdapterFactory) adapterFactory)
				.getAdapter().getAdapter(DoradoRulesConfig.class);
	}
}
