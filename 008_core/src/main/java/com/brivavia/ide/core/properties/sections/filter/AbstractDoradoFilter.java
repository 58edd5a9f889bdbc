/*
 * An IFilter base whose isDoradoEObject tests a selected object and records its EObject.
 * hasFeatureOfEObject then reads that stored object, so subclasses call the two in that order.
 */
package com.brivavia.ide.core.properties.sections.filter;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IFilter;

public abstract class AbstractDoradoFilter implements IFilter {

	protected EObject eObject;

	public EObject geteObject() {
		return eObject;
	}

	public void seteObject(EObject eObject) {
		this.eObject = eObject;
	}
	
	protected boolean isDoradoEObject(Object object) {
		if(object instanceof EObject){
			this.eObject = (EObject)object;
			return true;
		}else if(object instanceof EditPart){
			if(((EditPart)object).getModel() instanceof EObject){
				this.eObject=(EObject) ((EditPart)object).getModel();
			}
			return true;
		}
		
		return false;
	}
	
	protected boolean hasFeatureOfEObject(String featureName){
		if(DoradoECoreUtils.getFeature(eObject, featureName)!=null){
			return true;
		}
		return false;
	}
	
}
