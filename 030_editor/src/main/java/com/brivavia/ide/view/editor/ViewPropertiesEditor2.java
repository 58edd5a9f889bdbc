/*
 * Properties editor page whose tree is rooted at the editing domain's first resource and hides
 * Property and ClientEvent elements through a ChildContentProvider. getAllElements walks that
 * filtered tree. Model element lookups and links go through ModelElementQuery and ModelQuery.
 * selectionChanged prepares the palette, tab and toolbar, and records the selection, only when
 * this page is the active page of the active ViewEditor.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.ide.common.editor.DoradoPropertiesEditor;
import com.brivavia.ide.common.editor.pane.PropertiesEditorPane;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.view.editor.filter.FilterEditorPane;
import com.brivavia.ide.view.editor.persistence.ModelElementQuery;
import com.brivavia.ide.view.editor.treeprovider.DecoratingStyledCellLabelProvider;
import com.brivavia.ide.view.editor.treeprovider.RulesStyledCellLabelProvider;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

public final class ViewPropertiesEditor2 extends DoradoPropertiesEditor implements IViewPropertiesSelectionProvider,ISelectionListener {

	public ViewPropertiesEditor2(IAdaptable adaptable) {
		super(adaptable);
	}

    @Override
    public void createPartControl(Composite parent) {
        super.createPartControl(parent);
    }

    private ChildContentProvider contentProvider;
    /**
     * A new provider is built on each call and the latest is kept. contentProvider stays null
     * until this has run, and getAllElements depends on it.
     */
    @Override
    public AdapterFactoryContentProvider getAdapterFactoryContentProvider() {
        contentProvider=new ChildContentProvider(this, getAdapterFactory());
        return contentProvider;
    }  
    @Override
    public IBaseLabelProvider getLabelProvider(){
        return new DecoratingStyledCellLabelProvider(this,new RulesStyledCellLabelProvider(this),
                this.getLabelDecorator(), null); 
        
    }
         
	/**
	 * Top-level children come first, then collectDescendants adds the deeper levels. For example,
	 * root children A and B, with A holding A1, give A, B, A1.
	 */
	public final List getAllElements() {		
		List list=new ArrayList();
		Object root= getContent();
		List childList = contentProvider.getChilds(root);	      
        list.addAll(childList);
        List descendants = collectDescendants(childList);
        list.addAll(descendants);
		return list;
	}

    /**
     * For each parent with visible children, adds those children and then, recursively, their
     * descendants before moving on to the next parent.
     */
    private List collectDescendants(List parentList) {
    	
    	List childList=new ArrayList();
        for(int i=0;i<parentList.size();i++){
            boolean hasChildren = contentProvider.hasChildren(parentList.get(i));
            if(hasChildren){
            	List childs = contentProvider.getChilds(parentList.get(i));
                childList.addAll(childs);
                List descendants = collectDescendants(childs);
                childList.addAll(descendants);
            }
           
        }       
        return childList;
    }
	
    protected int getExpandToLevel(){
        return 3;
    }
	/**
	 * Returns the first element in the query's iteration order, or null when nothing matches.
	 */
	public EObject getModelElement(EObject deployAction, String entityName,
            String propertyName, String alias) {		
		Collection list=ModelElementQuery.queryModelElementByIdOrName(deployAction, entityName, propertyName, alias);
		if(!list.isEmpty()){
			return (EObject)list.iterator().next();
		}
		return null;
	}
	public URI getModelElementURL(IAdaptable ownerEditorPart, String fileName, String entityName, String propertyName){		
		URI uri = ModelQuery.getModeElementURL(ownerEditorPart, fileName, entityName, propertyName);
		if(uri!=null){
			return uri;
		}
		return null;
	}
	public void linkModelElement(IAdaptable ownerEditorPart, String fileName, String entityName, String propertyName){
		// The owner must adapt to a Resource with at least one root object, which is used as the
		// search root. The page selection changes only when matches exist and the owner is an
		// IDoradoEditorSelectionProvider.
		EObject deployAction=(EObject)((Resource)ownerEditorPart.getAdapter(Resource.class)).getContents().get(0);
		Collection list=ModelQuery.queryModelElementByIdOrName(deployAction, fileName, entityName, propertyName);
        if(!list.isEmpty()&&ownerEditorPart instanceof IDoradoEditorSelectionProvider){
            ((IDoradoEditorSelectionProvider)ownerEditorPart).setEditorPageSelection(list);
        }
		
	}


    @Override
    public Object getContent() {    
        // Throws IndexOutOfBoundsException when the resource set holds no resources.
        return getEditingDomain().getResourceSet().getResources().get(0);      
    }


	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// The base handling always runs; only the steps below are gated.
		super.selectionChanged(part, selection);
		try {
			IWorkbenchPartSite site = getSite();
			if (site.getPage()==null)return;
			// The instanceof test comes before the cast, and || stops at the first failing test,
			// so a part that is not a ViewEditor returns before it is cast.
			if (!part.equals(site.getPage().getActiveEditor()) ||
				!(part instanceof ViewEditor)||
				!this.equals(((ViewEditor)part).getActiveEditor()) 
				)
				return;
		
			// The steps run in this order: palette, tab, toolbar, then the editor selection. The
			// tab step is empty in this class.
			paletteAboutToShow(selection);
			tabAboutToShow(selection);
	        toolBarAboutToShow(selection);
			setCurrentSelectionToEditor(selection);
		}catch ( IllegalArgumentException e) {
			e.printStackTrace();
		}catch ( SecurityException e) {
			e.printStackTrace();
		}catch ( IllegalAccessException e) {
			e.printStackTrace();
		}catch ( InvocationTargetException e) {
			e.printStackTrace();
		}catch ( NoSuchMethodException e) {
			e.printStackTrace();
		}		
	}
	
	
    public PropertiesEditorPane getPropertiesEditorPane() {
    // While no pane is set, each call builds a new FilterEditorPane without storing it.
    if(propertiesEditorPane==null){
       return new FilterEditorPane(getSite().getPage(),(IWorkbenchPart)editorPart);
    }
    return propertiesEditorPane;
    }

    /**
     * This page never reports unsaved changes and does not allow Save As.
     */
    public boolean isDirty(){		
		return false;
	}
	public boolean isSaveAsAllowed() {
		return false;
	}
    @Override
    public void setFocus() {    
        super.setFocus();
    }
    @Override
    public void paletteAboutToShow(ISelection selection){
    	super.paletteAboutToShow(selection);
    }

	@Override
	public void tabAboutToShow(ISelection selection) {}

	@Override
	public PaletteRoot getRoot(Object object) {		
		return super.getRoot(object);
	}

}
