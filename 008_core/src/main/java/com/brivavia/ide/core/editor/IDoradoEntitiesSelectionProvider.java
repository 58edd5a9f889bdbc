/*
 * Extends the properties selection provider with a getter for a property EObject.
 */
package com.brivavia.ide.core.editor;

import org.eclipse.emf.ecore.EObject;

public interface IDoradoEntitiesSelectionProvider extends IDoradoPropertiesSelectionProvider {
	public EObject getPropertyObject();
}
