/*
 * Supplies the property sheet's title. The first element of a selection, unwrapped from an edit
 * part, is cached in a field. Its EClass name becomes the text, and its image comes from the rules
 * config meta of its resource. The config and adapter accessors read that cached object's
 * resource, so they only work after a selection holding an EObject has been resolved.
 */
package com.brivavia.ide.model.editor.properties;

import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.xml.ModelXMLResourceImpl;
import com.brivavia.ide.ui.views.properties.tabbed.ITypeMapper;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ModelPropertyLabelProvider extends LabelProvider {
	private ITypeMapper typeMapper=new ModelPropertyTypeMapper();
	/**
	 * Last resolved element, shared by getObject, getImage, getConfig and getAdatper.
	 */
	private Object object;

	/**
	 * Null when nothing is resolved, or when the model is no longer in a resource (the source page's
	 * save reads the file again); a model with no meta gets the generic "Properties" image.
	 */
	public Image getImage(Object element) {
		Image image=null;
		try {
             Object eObject = getObject(element);
             // The resource check keeps getConfig from dereferencing a missing resource.
             if(object instanceof EObject && ((EObject)object).eResource() != null){
            	 DoradoConfigRulesModelMeta meta=getConfig().getMetaOfModel((EObject)eObject);
            	 if(meta != null){
            		 image=meta.getImage();
            	 }else{
            		 image = DoradoImages.getImage("Properties");
            	 }
             }
        } catch (IllegalArgumentException e) {
       	 e.printStackTrace();
        } catch (SecurityException e) {
       	 e.printStackTrace();
        }

		return image;
	}

	public String getText(Object element) {
		Object object=getObject(element);
		if(object instanceof EObject){
			StringBuffer sb=new StringBuffer();
			// The text is only the EClass name, with no attribute values.
			sb.append(((EObject)object).eClass().getName());
			return sb.toString();
		}
		return "";
	}
	
	private Object getObject(Object element){
		// Any argument that is not a selection leaves the field as it was, so the previous element
		// is returned, or null before the first selection.
		if(element instanceof IStructuredSelection){
			IStructuredSelection selection =(IStructuredSelection)element;
			object=selection.getFirstElement();
			if(object instanceof EditPart){
				object=((EditPart)object).getModel();
			}
		}
		return object;
	}
    public DoradoRulesConfig getConfig(){
    	// Assumes the cached object lives in a ModelXMLResourceImpl.
    	ModelXMLResourceImpl viewXMLResourceImpl=(ModelXMLResourceImpl)((EObject)object).eResource();
    	return viewXMLResourceImpl.getConfig();
    }
    public IAdaptable getAdatper(){
    	ModelXMLResourceImpl modelXMLResourceImpl=(ModelXMLResourceImpl)((EObject)object).eResource();
        if(modelXMLResourceImpl!=null){
       	 return modelXMLResourceImpl.getAdapter();
        }
        return null;
    }

}
