/*
 * A named attribute that carries two string values, current and raw; the wizard page writes the
 * current value into the model.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType.model;

import org.eclipse.emf.ecore.EObject;

public interface DTCAttribute extends EObject
{
	public String getName();

	public void setName(String value);

	public String getValueCurrent();

	public void setValueCurrent(String value);

	public String getValueRaw();

	public void setValueRaw(String value);
}
