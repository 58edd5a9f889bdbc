package com.brivavia.ide.common.editor.palette;

import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.util.Comparator;

import org.eclipse.emf.ecore.EObject;

/**
 * Orders new child objects by the name the palette shows: the rule label, else the class name,
 * ignoring case.
 */
public class PaletteChildComparator implements Comparator {
	private DoradoRulesConfig config;

	public PaletteChildComparator(DoradoRulesConfig config) {
		this.config = config;
	}

	public int compare(Object o1, Object o2) {
		return getName((EObject) o1).compareToIgnoreCase(getName((EObject) o2));
	}

	private String getName(EObject eObject) {
		DoradoConfigRulesModelMeta meta = config == null ? null : config.getMetaOfModel(eObject);
		String label = meta == null ? null : meta.getLabel();
		return label != null ? label : eObject.eClass().getName();
	}
}
