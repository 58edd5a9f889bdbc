/*
 * Supplies DBModel item providers to EMF and passes itself to each one, so that getConfig can
 * reach this factory's adaptable.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.core.edit.provider.DoradoReflectiveItemProviderAdapterFactory;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;

public class DBModelReflectiveItemProviderAdapterFactory extends
		DoradoReflectiveItemProviderAdapterFactory {

	public DBModelReflectiveItemProviderAdapterFactory(IAdaptable adapter) {
		super(adapter);
	}

	/**
	 * Builds a new provider for each target and does not inspect the target.
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return new DBModelReflectiveItemProvider(this);
	}

}
