/*
 * Shows one edited property of a model element in a properties tree, and finds or creates the
 * matching Property element in the EMF model. The nested content provider decides what the tree
 * shows. Entity-like elements and Property elements show their children unchanged. Any other
 * element shows only the Property child named after the edited property, which is created through
 * the editing domain's command stack when it is missing. The edited property is read lazily from
 * the editor part's SectionProperty adapter, and the element found or created is kept in
 * propertyObject.
 */
package com.brivavia.ide.model.editor;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.DoradoPropertiesEditor;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;
import com.brivavia.ide.core.editor.IDoradoEntitiesSelectionProvider;
import com.brivavia.ide.core.properties.model.SectionProperty;
import com.brivavia.ide.model.editor.pane.ModePropertiesEditorPane;
import com.brivavia.ide.model.editor.provider.ModelDectoratingStyledCellLabelProvider;
import com.brivavia.ide.model.editor.provider.ModelTreeItemLabelProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

public class ModelEntityPropertiesEditor extends DoradoPropertiesEditor
		implements ISelectionListener, IDoradoEntitiesSelectionProvider {

	/**
	 * The edited property descriptor. getChildren casts it to Property and fills it from the
	 * editor part's SectionProperty adapter only while it is null, so a value given to setProperty
	 * takes precedence.
	 */
	Object property;

	/**
	 * The Property EObject last found or created by getChildren. It keeps its old value when
	 * children are returned unchanged or when the lookup fails.
	 */
	EObject propertyObject;

	public ModelEntityPropertiesEditor(IAdaptable editorPart) {
		super(editorPart);

	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
	}

	@Override
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
		// 构建树状图的数据
		return new ViewAdapterFactoryContentProvider(getAdapterFactory());
	}

	@Override
	public IBaseLabelProvider getLabelProvider() {
		return new ModelDectoratingStyledCellLabelProvider(this,
				new ModelTreeItemLabelProvider(this), getLabelDecorator(), null);
	}

	public class ViewAdapterFactoryContentProvider extends
			AdapterFactoryContentProvider {

		public ViewAdapterFactoryContentProvider(AdapterFactory adapterFactory) {
			super(adapterFactory);
		}

		/**
		 * Pages that are not active get an empty root list, so the tree only shows content while
		 * this editor is the editor part's active page.
		 */
		public Object[] getElements(Object object) {
			if (ModelEntityPropertiesEditor.this
					.equals(((IDoradoEditorSelectionProvider) editorPart)
							.getActivePageEditor())) {
				return getChildren(object);
			} else {
				return new Object[0];
			}
		}

		/**
		 * Returns the children as they are, or finds (creating it when
		 * missing) the Property element that matches the edited property.
		 */
		@Override
		public Object[] getChildren(Object object) {

			// If an exception is thrown before any return, the catch falls through and returns
			// this list, which is then usually empty.
			List elements = new ArrayList();

			try {
				Object[] obj = super.getChildren(object);
				if (property == null) {
					property = editorPart.getAdapter(SectionProperty.class);
				}

				// Property elements, and elements that have entity children, are shown as they
				// are, with no lookup or creation.
				if (isProperty(object) || hasEntity(object)) {
					for (int i = 0; i < obj.length; i++) {
						elements.add(obj[i]);
					}

					return elements.toArray();
				}

				if (ArrayUtils.contains(
						IDoradoElementConstants.ENTITY_ELEEMNTS,
						((EObject) object).eClass().getName())) {
					for (int i = 0; i < obj.length; i++) {
						elements.add(obj[i]);
					}

					return elements.toArray();
				}

				// Only the first direct Property child whose name equals the edited name is shown.
				// For example, for edited name "label" and children Property(value) and
				// Property(label), the result holds just the second.
				for (int i = 0; i < obj.length; i++) {
					if (((EObject) obj[i]).eClass().getName()
							.equals("Property")) {

						String name = (String) DoradoECoreUtils.eGet(obj[i],
								"name");
						if (name != null && name.equals(((Property) property).getName())) {
							propertyObject = (EObject) obj[i];
							elements.add(propertyObject);
							return elements.toArray();
						}
					}
				}

				String parentPropertyName = null;

				Property el = ((Property) property).getParentProperty();

				// With no parent property, the new Property goes directly under object.
				if (el == null) {

					propertyObject = DoradoECoreUtils.create(getConfig(),
							"Property");
					propertyObject.eSet(DoradoECoreUtils.getFeature(
							propertyObject, "name"), ((Property) property)
							.getName());

					EditingDomain editingDomain = (EditingDomain) editorPart
							.getAdapter(EditingDomain.class);

					// Adding through a command executed on the stack records the creation so it
					// can be undone, rather than changing the model silently.
					AddCommand addCommand = (AddCommand) AddCommand.create(
							editingDomain,
							object,
							getConfig().getPropertyEClass(),
							propertyObject);

					editingDomain.getCommandStack().execute(addCommand);
					elements.add(propertyObject);
					return elements.toArray();
				}

				parentPropertyName = el.getName();

				// For a nested property, the parent Property must exist under object before the
				// child can be searched or added.
				EObject propertyParentEObject = DoradoECoreUtils
						.getPropertyRefercence((EObject) object,
								parentPropertyName);
				if (propertyParentEObject == null) {

					Collection collection = new ArrayList();
					collection.add(object);

					propertyParentEObject = DoradoECoreUtils.create(getConfig(),
							"Property");
					propertyParentEObject
							.eSet(DoradoECoreUtils.getFeature(
									propertyParentEObject, "name"),
									parentPropertyName);

					propertyObject = DoradoECoreUtils.create(getConfig(),
							"Property");
					propertyObject.eSet(DoradoECoreUtils.getFeature(
							propertyObject, "name"), ((Property) property)
							.getName());

					// The child is attached before the command runs, so a single command adds both
					// levels under object.
					DoradoECoreUtils
							.appendChild(propertyParentEObject, propertyObject);

					// Finds the feature of object that can hold the new parent Property; the
					// command adds the parent there.
					EStructuralFeature feature = DoradoECoreUtils.getFeature(
							(EObject) object, propertyParentEObject);
					CommandParameter commandParameter = new CommandParameter(
							(EObject) object, feature, propertyParentEObject);

					EditingDomain editingDomain = (EditingDomain) editorPart
							.getAdapter(EditingDomain.class);

					Command command = CreateChildCommand.create(editingDomain,
							(EObject) object, commandParameter, collection);

					editingDomain.getCommandStack().execute(command);

					elements.add(propertyObject);
					return elements.toArray();
				}

				// The parent exists, so its children are searched the same way as the direct
				// children above.
				List properties = DoradoECoreUtils
						.getChildren(propertyParentEObject);
				for (int i = 0; i < properties.size(); i++) {
					if (((EObject) properties.get(i)).eClass().getName()
							.equals("Property")) {

						String name = (String) DoradoECoreUtils.eGet(
								properties.get(i), "name");
						if (name != null && name.equals(((Property) property).getName())) {
							propertyObject = (EObject) properties.get(i);
							elements.add(propertyObject);
							return elements.toArray();
						}
					}
				}

				// The parent exists but has no matching child, so the new Property is added under
				// the parent instead of under object.
				propertyObject = DoradoECoreUtils.create(getConfig(),
						"Property");
				propertyObject.eSet(DoradoECoreUtils.getFeature(propertyObject,
						"name"), ((Property) property).getName());

				EditingDomain editingDomain = (EditingDomain) editorPart
						.getAdapter(EditingDomain.class);

				AddCommand addCommand = (AddCommand) AddCommand.create(
						editingDomain,
						(EObject) propertyParentEObject,
						getConfig().getPropertyEClass(),
						propertyObject);

				editingDomain.getCommandStack().execute(addCommand);

				elements.add(propertyObject);
				return elements.toArray();

			} catch (Exception ex) {
				// Failures are only printed, and the viewer gets the collected list, so the tree
				// shows nothing instead of failing.
				ex.printStackTrace();
			}
			return elements.toArray();
		}

		/**
		 * Checks the inherited, unfiltered children. Because of this, asking whether entity
		 * children exist never creates elements.
		 */
		private boolean hasEntity(Object object) {

			Object[] obj = super.getChildren((EObject) object);
			for (int i = 0; i < obj.length; i++) {
				if (ArrayUtils.contains(
						IDoradoElementConstants.ENTITY_ELEEMNTS,
						((EObject) obj[i]).eClass().getName())) {
					return true;
				}
			}

			return false;
		}

		private boolean isProperty(Object object) {

			if (((EObject) object).eClass().getName().equals("Property")) {
				return true;
			}

			return false;
		}

		/**
		 * Uses the inherited children rather than the filtered ones. Expand arrows therefore
		 * appear for any element with a child, and this check never triggers Property creation.
		 */
		public boolean hasChildren(Object object) {
			int i = 0;

			Object[] obj = super.getChildren(object);

			if (obj.length != i) {
				return true;
			}

			return false;
		}

	}

	@Override
	public void setSelectionToViewer(Collection<?> collection) {
		final Collection<?> theSelection = collection;
		// Make sure it's okay.
		//
		if (propertiesViewer != null && theSelection != null
				&& !theSelection.isEmpty()) {
			// Only the first element is tested. If it is an EObject, the whole collection is
			// selected and revealed; otherwise the tree is expanded to getExpandToLevel levels.
			Object firstElement = theSelection.toArray()[0];
			if (firstElement instanceof EObject) {
				propertiesViewer.setSelection(new StructuredSelection(
						theSelection.toArray()), true);
			} else {
				propertiesViewer.expandToLevel(getExpandToLevel());
			}

			propertiesViewer.getTree().setFocus();
		}
	}

	@Override
	protected int getExpandToLevel() {
		// The depth that setSelectionToViewer expands to when the selection holds no EObject.
		return 3;
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		try {
			// The palette and toolbar are updated only when the part is the workbench's active
			// editor and this editor is its active page. This step expects editorPart to be a
			// ModelEditor.
			if (part.equals(getPage().getActiveEditor())
					&& this.equals(((ModelEditor) editorPart).getActivePageEditor())) {

				paletteAboutToShow(selection);
				toolBarAboutToShow(selection);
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

	public PropertiesEditorPane getPropertiesEditorPane() {
		// While no pane is stored, each call builds a new pane and does not keep it.
		if (propertiesEditorPane == null) {
			return new ModePropertiesEditorPane(this.getSite().getPage(),
					(IWorkbenchPart) editorPart);
		}
		return propertiesEditorPane;
	}

	@Override
	public boolean isDirty() {
		// This page never reports unsaved changes of its own, so the workbench does not prompt to
		// save it.
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
	}

	@Override
	public Object getContent() {
		return super.getContent();
	}

	@Override
	public void refresh() {
		super.refresh();
		// After rebuilding, the editor part's EObject adapter is selected again so the selection
		// survives the refresh. This is skipped when the adapter is null.
		if (editorPart.getAdapter(EObject.class) != null)
			propertiesViewer.setSelection(new StructuredSelection((Object) editorPart
					.getAdapter(EObject.class)));
	}

	public Object getProperty() {
		return property;
	}

	public void setProperty(Object property) {
		this.property = property;
	}

	public EObject getPropertyObject() {
		return propertyObject;
	}

}
