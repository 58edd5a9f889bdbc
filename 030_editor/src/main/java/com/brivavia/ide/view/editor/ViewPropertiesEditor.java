/*
 * A properties page of the view editor that shows the editor's model in a tree viewer and keeps
 * the palette and toolbar in step with selection. refresh and setSelectionToViewer drive the
 * tree's selection. selectionChanged, as a workbench selection listener, updates palette and
 * toolbar only for the active page of the active editor. The factory methods supply a filter pane,
 * content and label providers, and a palette root built from the current Property.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.DoradoPropertiesEditor;
import com.brivavia.ide.common.editor.palette.DoradoPaletteManager;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.core.editor.IDoradoEntitiesSelectionProvider;
import com.brivavia.ide.view.editor.filter.FilterEditorPane;
import com.brivavia.ide.view.editor.treeprovider.DecoratingStyledCellLabelProvider;
import com.brivavia.ide.view.editor.treeprovider.RulesStyledCellLabelProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

public final class ViewPropertiesEditor 
         extends DoradoPropertiesEditor 
      implements IDoradoEntitiesSelectionProvider, 
    		     ISelectionListener {
	/**
	 * Set through setProperty and handed to the palette manager in getRoot.
	 */
	Property property;
	/**
	 * Returned by getPropertyObject; this class only reads it.
	 */
	EObject propertyObject;

	public ViewPropertiesEditor(IAdaptable adaptable) {
		super(adaptable);
	}

	public final void createPartControl(Composite parent) {
		super.createPartControl(parent);
	}
	
	/**
	 * Re-selects the editor's EObject after the base refresh, so the tree keeps showing the
	 * editor's current object.
	 */
	public final void refresh() {
		super.refresh();
		
		if (this.editorPart.getAdapter(EObject.class) != null) {
			this.propertiesViewer.setSelection(new StructuredSelection((EObject) this.editorPart.getAdapter(EObject.class)));
		}
	}
	
	/**
	 * Acts only with a viewer and a non-empty selection. The first element decides: an EObject
	 * selects and reveals every element, anything else expands the tree to getExpandToLevel. The
	 * tree gets focus either way.
	 */
	public final void setSelectionToViewer(Collection selection) {
		if (this.propertiesViewer != null 
			&& selection != null && !selection.isEmpty()) {
			if ((selection.toArray()[0] instanceof EObject)) {
				this.propertiesViewer.setSelection(
					new StructuredSelection(selection.toArray()), true);
			} else {
				this.propertiesViewer.expandToLevel(this.getExpandToLevel());
			}
			this.propertiesViewer.getTree().setFocus();
		}
	}
	
	/**
	 * Depth used when the selection holds no EObject.
	 */
	protected final int getExpandToLevel() {
		return 3;
	}
	
	/**
	 * Left empty; focus moves only through setSelectionToViewer.
	 */
	public final void setFocus() {
		
	}
	
	/**
	 * Palette and toolbar change only when the part is the page's active editor and this page is
	 * its active page editor. editorPart must be a ViewEditor, as the cast is not guarded;
	 * reflection failures are printed so selection events keep flowing.
	 */
	public final void selectionChanged(IWorkbenchPart part, ISelection selection) {
		try {
			if (this.getSite().getPage() != null 
			   && ((Object) part).equals(this.getSite().getPage().getActiveEditor())
			   && ((Object) this).equals(((ViewEditor)this.editorPart).getActivePageEditor())) {
			    this.paletteAboutToShow(selection);
				this.toolBarAboutToShow(selection);
			}
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		} 
	}
	
	public final Object getContent() {
		return super.getContent();
	}

	/**
	 * Always false, so this page never reports unsaved changes of its own.
	 */
	public final boolean isDirty() {
		return false;
	}

	public final boolean isSaveAsAllowed() {
		return false;
	}
	
	/**
	 * When no pane is stored, a new FilterEditorPane is built on each call and not kept.
	 */
	public final PropertiesEditorPane getPropertiesEditorPane() {
		if (this.propertiesEditorPane == null) {
			return new FilterEditorPane(this.getSite().getPage(), (IWorkbenchPart) this.editorPart);
		}
		return this.propertiesEditorPane;
	}
	
	/**
	 * A new provider wrapping this editor is built on each call.
	 */
	public final AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
		return new PropertyContentProvider2(this, this.getAdapterFactory());
	}
	
	/**
	 * Wraps the rules label provider in a decorating provider with this editor's label decorator.
	 */
	public final IBaseLabelProvider getLabelProvider() {
		return new DecoratingStyledCellLabelProvider(
		        this, 
		        new RulesStyledCellLabelProvider(this), 
		        getLabelDecorator(), null);
	}
	
	/**
	 * Builds the palette from the editor part, the given object and the current Property.
	 */
	public final PaletteRoot getRoot(Object paramObject) {
		try {
			DoradoPaletteManager paletteManager = new DoradoPaletteManager(this.editorPart, paramObject, this.getProperty());
			return paletteManager.getPaletteRoot();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		}
		// Reached only when building failed, so callers must handle a null root.
		return null;
	}

	public final Property getProperty() {
		return this.property;
	}

	public final void setProperty(Property property) {
		this.property = property;
	}

	public final EObject getPropertyObject() {
		return this.propertyObject;
	}
}
