/*
 * Factory contract for the data-type model: it creates new, empty instances of its four model
 * classes and exposes the package that describes them.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model.meta;

import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCAttribute;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCDataType;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDef;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.DTCPropertyDefPair;
import com.brivavia.ide.addon.jdbc.feature.dataType.model.impl.DataTypeFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface DataTypeFactory extends EFactory {
	/**
	 * Built once by the implementation's static init when this interface is first initialized.
	 */
	DataTypeFactory eINSTANCE = DataTypeFactoryImpl.init();
	DTCAttribute createDTCAttribute();
	DTCPropertyDef createDTCPropertyDef();
	DTCPropertyDefPair createDTCPropertyDefPair();
	DTCDataType createDTCDataType();
	DataTypePackage getDataTypePackage();
}
