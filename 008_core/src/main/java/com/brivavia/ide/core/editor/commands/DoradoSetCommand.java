package com.brivavia.ide.core.editor.commands;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Set of a feature value that editing domains route by this class; a collection value replaces
 * the whole list of a many-valued feature.
 */
public class DoradoSetCommand extends SetCommand {

	public DoradoSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
		super(domain, owner, feature, value);
	}
}
