/*
 * Hides every child whose EClass is named Property or ClientEvent from an EMF adapter-factory
 * tree. getElements and getChildren both return the filtered list that getChilds builds from the
 * superclass children. hasChildren applies the same name test to those unfiltered children. Every
 * child is cast to EObject, so the underlying adapter factory must supply only EObjects.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public class DBModelAdapterFactoryContentProvider extends AdapterFactoryContentProvider {
	public DBModelAdapterFactoryContentProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }
    public Object[] getElements(Object object) {
        return getChildren(object);
    }
    
    public Object[] getChildren(Object object) {
        return getChilds(object).toArray();
    }

	public boolean hasChildren(Object object) {
		Object[] obj = super.getChildren(object);
		int j =0;
		for(int i=0;i<obj.length;i++){
			if(((EObject)obj[i]).eClass().getName().equals("Property")||
			   ((EObject)obj[i]).eClass().getName().equals("ClientEvent"))
				j++;
		}
		// True only when some child survives the filter: three children with two named Property
		// give j=2, 3!=2, so true; with all three filtered, false.
		if(obj.length!=j)
			return true;
		else
			return false;
	}
	List<EObject> getChilds(Object object) {
		List<EObject> list = new ArrayList<EObject>();
		Object[] obj = super.getChildren(object);
		for(int i=0;i<obj.length;i++){
			if(!((EObject)obj[i]).eClass().getName().equals("Property")&&
			   !((EObject)obj[i]).eClass().getName().equals("ClientEvent"))
				list.add((EObject)obj[i]);
		}
		return list;
	}

	
}
