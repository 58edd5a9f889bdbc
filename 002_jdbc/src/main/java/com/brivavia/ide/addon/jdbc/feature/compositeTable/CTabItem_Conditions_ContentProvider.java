/*
 * Supplies the conditions tree with EMF children from the context's adapter factory, but drops
 * every child whose class is named Property or ClientEvent. The filter also applies at the top
 * level, because getElements goes through getChildren.
 */
package com.brivavia.ide.addon.jdbc.feature.compositeTable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

class CTabItem_Conditions_ContentProvider extends AdapterFactoryContentProvider {
	//hide the property object that show on propertyviewer
	public CTabItem_Conditions_ContentProvider(InternalContext ICTX) {
		super((AdapterFactory) ICTX.getAdapter().getAdapter(
				AdapterFactory.class));
		
	}

	public Object[] getElements(Object object) {
		return getChildren(object);
	}
	public Object[] getChildren(Object object) {
		return getChilds(object).toArray();
	}
	/**
	 * Counts the hidden children and reports children only if some remain. For example, three
	 * children with two Property give true, two Property alone give false, and none gives false.
	 * Every child must be an EObject for the cast to succeed.
	 */
	public boolean hasChildren(Object object) {
		Object[] obj = super.getChildren(object);
		
		int j = 0;
		for(int i = 0;i<obj.length;i++){
			EObject eObj = (EObject) obj[i];
			EClass eClass = eObj.eClass();
			if(eClass.getName().equals("Property")||eClass.getName().equals("ClientEvent")){
				j++;
			}	
		}
		if(obj.length!=j){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Keeps the parent's order. It calls super.getChildren, because calling the overridden
	 * getChildren would recurse back into this method.
	 */
	private List getChilds(Object object){
		List list = new ArrayList();
		Object[] obj = super.getChildren(object);
		for(int i = 0;i<obj.length;i++){
			EObject eObj = (EObject) obj[i];
			EClass eClass = eObj.eClass();
			if(!(eClass.getName().equals("Property")||eClass.getName().equals("ClientEvent"))){
				list.add(obj[i]);
			}
		}
		return list;
	}
}
