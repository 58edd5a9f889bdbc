/*
 * Data-model provider that adds no behavior of its own; init just runs the inherited
 * initialization.
 */
package com.brivavia.ide.core.wizard.provider;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;

public class DoradoDataModelProvider extends AbstractDataModelProvider implements IDoradoDataModelProvider{

	public DoradoDataModelProvider() {
		super();
	}

	@Override
	public void init() {
		super.init();
	}
}
