/*
 * Marker extension of the WTP data-model provider interface, with no added members.
 */
package com.brivavia.ide.core.wizard.provider;

import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;

public interface IDoradoDataModelProvider extends IDataModelProvider{
}
