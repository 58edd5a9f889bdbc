/*
 * Serves EMF adapter-factory children to a tree, but hides each child whose EClass is named
 * Property or ClientEvent. getElements and getChildren both go through getChilds, and hasChildren
 * applies the same two-name test by counting.
 */
package com.brivavia.ide.view.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public final class ChildContentProvider extends AdapterFactoryContentProvider{
    private ViewPropertiesEditor2 propertiesEditor;
 
    public  ChildContentProvider(ViewPropertiesEditor2 propertiesEditor, AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    public Object[] getElements(Object object) {
        return this.getChildren(object);
    }
    
    /**
     * Each child is cast to EObject, so a non-EObject child throws ClassCastException. Kept
     * children stay in the adapter factory's order.
     */
    public List getChilds(Object parent){
    	List children=new ArrayList();
        Object[] childs = super.getChildren(parent);         
        for(int i=0;i<childs.length;i++){    
        	
            if(!((EObject)childs[i]).eClass().getName().equals("Property")&&!((EObject)childs[i]).eClass().getName().equals("ClientEvent")){
                children.add(childs[i]); 
            }    
        }       
        return children;
    }
    
    @Override
    public final Object[] getChildren(Object parent) {    
        return getChilds(parent).toArray();
    }

    public final boolean hasChildren(Object element) {
        Object[] childs = super.getChildren(element); 
      int count=0;
        for(int i=0;i<childs.length;i++){
           if(((EObject)childs[i]).eClass().getName().equals("Property")||((EObject)childs[i]).eClass().getName().equals("ClientEvent")){
                count++;
            }                  
            
        }
        // True only when some child has neither name. With 3 children of which 2 are Property,
        // count is 2, not 3, so the result is true. With no children, 0 equals 0, so the result is
        // false.
        if(childs.length!=count){
           return true;
        }else{
              return false;
        }        
    }    

}
