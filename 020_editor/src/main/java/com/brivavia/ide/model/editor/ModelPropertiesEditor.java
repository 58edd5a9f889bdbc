/*
 * A tree-based properties page for the same host model editor, whose input is the first resource
 * of the host's editing domain. Its content provider hides child objects whose EClass is named
 * "Property" or "ClientEvent", both in the tree and in the expand arrows. Dirty state follows the
 * save-needed flag of the domain's EMF BasicCommandStack. Selection changes reach the palette,
 * toolbar and editor only while this page is active. The last two methods use ModelQuery to
 * resolve a model element to a URI or to select the matching elements in a selection provider.
 */
package com.brivavia.ide.model.editor;

import com.brivavia.ide.common.editor.DoradoPropertiesEditor;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;
import com.brivavia.ide.model.editor.pane.ModePropertiesEditorPane;
import com.brivavia.ide.model.editor.provider.ModelDectoratingStyledCellLabelProvider;
import com.brivavia.ide.model.editor.provider.ModelTreeItemLabelProvider;
import com.brivavia.ide.model.editor.util.ModelQuery;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;

public class ModelPropertiesEditor extends DoradoPropertiesEditor {

	public ModelPropertiesEditor(IAdaptable editorPart) {
		super(editorPart);
	}

	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
	}
	
	//构造ItemTreeViewer左边TreeViewer使用的ContentProvider
	public AdapterFactoryContentProvider getAdapterFactoryContentProvider(){
		return new ModelAdapterFactoryContentProvider(getAdapterFactory());
	}
	
	//构造ItemTreeViewer左边使用的LabelProvider
	public IBaseLabelProvider getLabelProvider(){
		return new ModelDectoratingStyledCellLabelProvider(this,new ModelTreeItemLabelProvider(this),getLabelDecorator(), null);
	}
	
	/**
	 * Filters EMF item-provider children by EClass name so property-like entries do not appear as
	 * tree nodes.
	 */
	public class ModelAdapterFactoryContentProvider extends AdapterFactoryContentProvider
	{
		public ModelAdapterFactoryContentProvider(AdapterFactory adapterFactory)
		{
			super(adapterFactory);
		}
		
		public Object[] getElements(Object object)
		{
			return getChildren(object);
		}

		/**
		 * Every child must be an EObject. Example: the children [Property, Entity, ClientEvent]
		 * give [Entity].
		 */
		public Object[] getChildren(Object object) {
			List list=new ArrayList();
			Object[] obj=super.getChildren(object);
			for(int i=0;i<obj.length;i++){
				if(((EObject)obj[i]).eClass().getName().equals("Property")||((EObject)obj[i]).eClass().getName().equals("ClientEvent")){
					continue;
				}
				list.add(obj[i]);
			}
			return list.toArray();
		}

		/**
		 * Counts the hidden children and reports true only if at least one child remains visible.
		 * Example: two Property children give 2 == 2, so false; no children give 0 == 0, also
		 * false.
		 */
		public boolean hasChildren(Object object) {
			Object[] obj=super.getChildren(object);
			int j=0;
			for(int i=0;i<obj.length;i++){
				if(((EObject)obj[i]).eClass().getName().equals("Property")||((EObject)obj[i]).eClass().getName().equals("ClientEvent")){
					j++;
				}
			}
			if(obj.length!=j){
				return true;
			}
			return false;
		}
	}
	
	public Object getContent(){
		// The tree input is the first resource itself, so this throws if the resource set is
		// empty.
		return getEditingDomain().getResourceSet().getResources().get(0);
	}
	
	public PropertiesEditorPane getPropertiesEditorPane(){
		// Returns the stored pane when one is set, otherwise a new ModePropertiesEditorPane for
		// the host part.
		if(propertiesEditorPane==null){
			return new ModePropertiesEditorPane(getSite().getPage(), (IWorkbenchPart)editorPart);
		}
		return propertiesEditorPane;
	}

	protected int getExpandToLevel() {
		return super.getExpandToLevel();
	}
	
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Unlike the graphical page, this compares the notifying part with the active editor; the
		// cast requires the host to be a ModelEditor, and reflection failures are printed and
		// swallowed.
		if (part.equals(getPage().getActiveEditor()) && this.equals(((ModelEditor)editorPart).getActivePageEditor())) 
				{
			try {
				paletteAboutToShow(selection);
				toolBarAboutToShow(selection);
				setCurrentSelectionToEditor(selection);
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
	}
	public boolean isDirty() {
		// isSaveNeeded is true once commands have run since the stack's last save point.
		return getCommandStack().isSaveNeeded();
	}
	public boolean isSaveAsAllowed() {
		return false;
	}

	public void setFocus() {
	
	}
	
	protected BasicCommandStack getCommandStack(){
		// The editing domain's command stack must be a BasicCommandStack for this cast.
		return (BasicCommandStack) getEditingDomain().getCommandStack();
	}

	public URI getModelElementURL(IAdaptable adapter, String type, String idOrName,
			String feature) {
		// Returns ModelQuery's result, which is null when no element matches.
		URI uri=ModelQuery.getModeElementURL(adapter, type, idOrName, feature);
		if(uri!=null){
			return uri;
		}
		return null;
	}
	
	public void linkModelElement(IAdaptable adapter, String type,String modelInfo, String targetEditPart){
		// The adapter must supply a Resource with at least one root object; matches are selected
		// only when some are found and the adapter is an IDoradoEditorSelectionProvider.
		EObject root=(EObject) ((Resource)adapter.getAdapter(Resource.class)).getContents().get(0);
		Collection collection=ModelQuery.queryModelElementByIdOrName(root, type, modelInfo, targetEditPart);
		if(!collection.isEmpty()){
			if(adapter instanceof IDoradoEditorSelectionProvider){
				((IDoradoEditorSelectionProvider)adapter).setEditorPageSelection(collection);
			}
		}
	}
}
