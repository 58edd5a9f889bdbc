/*
 * Supplies a flat, one-level list of client events to a JFace viewer. getElements returns an array
 * input as it is, turns a collection input into an array, and otherwise asks the property provider
 * or, without one, DoradoECoreUtils for all client events of the object under the rules config.
 * The tree methods report no children and no parent, so every element is a leaf. inputChanged does
 * nothing, so the input is read again on each getElements call.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Flat list of client events. An array or collection input is shown as given; otherwise the
 * provider's elements, or all client events of the object.
 */
public class ClientEventsContentProvider implements ITreeContentProvider {
	private IDoradoPropertyProvider provider;
	private EObject eObject;
	private DoradoRulesConfig config;

	/**
	 * Calls the two-argument constructor first and then sets provider, so every instance has
	 * eObject and config.
	 */
	public ClientEventsContentProvider(IDoradoPropertyProvider provider, EObject eObject, DoradoRulesConfig config) {
		this(eObject, config);
		this.provider = provider;
	}

	public ClientEventsContentProvider(EObject eObject, DoradoRulesConfig config) {
		this.eObject = eObject;
		this.config = config;
	}

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof Object[]) {
			return (Object[]) inputElement;
		}
		if (inputElement instanceof Collection) {
			return ((Collection) inputElement).toArray();
		}
		// provider is set only by the three-argument constructor, so with the two-argument one
		// this branch is skipped and the object's client events are used.
		if (provider != null) {
			return provider.getElements().toArray();
		}
		return DoradoECoreUtils.getAllClientEvents(eObject, config).toArray();
	}

	public Object[] getChildren(Object parentElement) {
		return new Object[0];
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		return false;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
