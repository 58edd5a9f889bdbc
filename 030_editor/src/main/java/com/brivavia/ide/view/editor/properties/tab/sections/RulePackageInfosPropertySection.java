/*
 * Property section whose every hook either does nothing or returns null, including getComposite.
 */
package com.brivavia.ide.view.editor.properties.tab.sections;

import com.brivavia.ide.common.editor.properties.sections.AbstractDoradoPropertySection;

import java.util.List;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * Add and delete handlers are empty, so this section makes no model change.
 */
public class RulePackageInfosPropertySection extends
		AbstractDoradoPropertySection {

	public ITreeContentProvider getPropertyContentProvider() {
		return null;
	}

	public IBaseLabelProvider getPropertyNameColumnLabelprovider() {
		return null;
	}

	public IBaseLabelProvider getPropertyValueColumnLabelProvider() {
		return null;
	}

	public EditingSupport getPropertyValueEditingSupport() {
		return null;
	}

	public EditingSupport getPropertyNameEditingSupport() {
		return null;
	}

	public List getElements() {
		return null;
	}

	public Composite getComposite() {
		return null;
	}

	public void handleAddModify() {
		

	}

	public void handleDeleteModify() {
		
		
	}

}
