/*
 * Properties page of the database model editor: a tree over the first resource in the editing
 * domain, expanded two levels, whose content provider leaves out Property and ClientEvent nodes.
 * It listens for workbench selections. Only while its editor is the active one and it is that
 * editor's current page does it update the palette, toolbar and editor selection. It never reports
 * itself dirty and does not offer Save As.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.common.editor.DoradoPropertiesEditor;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

public class DBModelPropertiesEditor extends DoradoPropertiesEditor implements ISelectionListener {
	private DBModelAdapterFactoryContentProvider dbModelAdapterFactoryContentProvider;
	public DBModelPropertiesEditor(IAdaptable editorPart) {
		super(editorPart);
	}
	
	@Override
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
		// Each call builds a fresh content provider; the field keeps only the latest one.
		dbModelAdapterFactoryContentProvider = new DBModelAdapterFactoryContentProvider(
				getAdapterFactory());
		return dbModelAdapterFactoryContentProvider;
	}

	@Override
	public IBaseLabelProvider getLabelProvider() {
		return new DBModelPropertiesEditor_LabelProvider();
	}

	@Override
	protected int getExpandToLevel() {
		return 2;
	}

	@Override
	public Object getContent() {
		// Requires the resource set to already hold the loaded resource; with an empty set, get(0)
		// throws IndexOutOfBoundsException.
		return getEditingDomain().getResourceSet().getResources().get(0);
	}

	@SuppressWarnings("unchecked")
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Any reflection failure from these steps is printed and the remaining steps for that
		// selection are skipped.
		try {
			if (part.equals(getPage().getActiveEditor())) {
				if (this.equals(((DBModelEditor) editorPart).getActivePageEditor())) {
					paletteAboutToShow(selection);
					tabAboutToShow(selection);
					toolBarAboutToShow(selection);
					setCurrentSelectionToEditor(selection);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public PropertiesEditorPane getPropertiesEditorPane() {
		if (propertiesEditorPane == null) {
			return new DBModelPropertiesEditorPane(getSite().getPage(), (IWorkbenchPart) editorPart);
		} else {
			return propertiesEditorPane;
		}
	}

	private void tabAboutToShow(final ISelection selection) {
	}
	@Override
	public boolean isDirty() {
		return false;
	}
	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
