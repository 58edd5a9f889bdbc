/*
 * Supplies the template tree: a List input yields its elements, a StencilGroup yields its
 * providers, and anything else is a leaf. getElements and hasChildren both go through getChildren,
 * so top-level items and expansion follow the same rules.
 */
package com.brivavia.ide.view.editor.wizard.page;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import com.brivavia.ide.view.editor.wizard.model.StencilGroup;

final class TemplateContentProvider implements ITreeContentProvider {
	private StencilTemplatePage page;

	TemplateContentProvider(StencilTemplatePage page) {
		this.page = page;
	}

	public final void dispose() {
	}

	public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public final Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public final Object[] getChildren(Object parentElement) {
		if (parentElement instanceof List) {
			List parent = (List) parentElement;
			return parent.toArray();
		}
		if (parentElement instanceof StencilGroup) {
			return ((StencilGroup) parentElement).getStencilList().toArray();
		}
		return new Object[0];

	}

	public final Object getParent(Object element) {
		return null;
	}

	/**
	 * An empty StencilGroup reports no children and shows no expand arrow.
	 */
	public final boolean hasChildren(Object element) {
		if (getChildren(element).length > 0)
			return true;
		else
			return false;
	}
}
