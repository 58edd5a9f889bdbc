/*
 * Marker extension of the WTP data-model interface, with no added members.
 */
package com.brivavia.ide.core.wizard.datamodels;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public interface IDoradoDataModel  extends IDataModel{

}
