package com.brivavia.ide.common.editor.xml;

import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * An XML resource whose elements are read into the classes of a project's rules; the input
 * (editor or project) supplies the rules.
 */
public interface IDoradoResource extends XMLResource {

	void setInput(IAdaptable input);

	/**
	 * The given options completed with the resource's defaults (UTF-8).
	 */
	Map<Object, Object> getOptions(Map<Object, Object> options);
}
