/*
 * Supplies the property view's title image and text for the current selection. getObject takes the
 * first element of a structured selection, replaces an edit part by its model and stores the
 * result in a field. getConfig and getAdatper read that field, so getObject must run before them,
 * and an argument that is not a selection reuses the object stored last time. The rules config
 * comes from the object's resource, cast to DoradoXmlResource.
 */
package com.brivavia.ide.view.editor.properties;

import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.ui.views.properties.tabbed.ITypeMapper;
import com.brivavia.ide.view.editor.xml.DoradoXmlResource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ViewPropertyLabelProvider extends LabelProvider {
	private Object object;
	public ITypeMapper typeMapper =
		new EditPartTypeMapper();
	
	public Image getImage(Object element) {
		Image retVal = null;
		Object obj;
		try {
				obj = getObject(element);
			   // The field and obj hold the same value here; a selection that is not an EObject
			   // gets a null image.
			   if(this.object instanceof EObject){
				   DoradoRulesConfig config = getConfig();
				   DoradoConfigRulesModelMeta model = config!=null ? config.getMetaOfModel((EObject)obj) : null;
				   if(model!=null){
					   retVal = model.getImage();
				   }else{
					   // Objects without rule metadata fall back to the generic Properties image.
					   retVal = DoradoImages.getImage("Properties");
				   }
			   }   
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	public String getText(Object element) {
    	StringBuffer splitBuffer = new StringBuffer();
    	try {
    		Object obj = getObject(element);
			DoradoRulesConfig config = getConfig();
			if(config!=null){
					// The id or name value becomes the text's suffix; the cast requires the
					// selected object to be an EObject.
					String value = DoradoECoreUtils.getIDorNameAttributeValue((EObject)obj, config);
			        if(obj instanceof EObject){
			        	DoradoConfigRulesModelMeta meta = getConfig().getMetaOfModel((EObject)obj);
			        	if(meta!=null){
			        		String name = getConfig().getMetaOfModel((EObject)obj).getNodeName();
			        		// A missing or empty node name falls back to the EClass name.
			        		if(name!=null&&(!"".equals(name))){
			        				splitBuffer.append(name);
			        		}else{
			        			splitBuffer.append(((EObject)obj).eClass().getName());
			        		}
			        	}
			        	else{
			        		splitBuffer.append(((EObject)obj).eClass().getName());
			        	}
			        	
		        	}
			        if(value!=null&&(!"".equals(value))){
			           // For example, node name DataType with id dtOrder gives "DataType
			           // «dtOrder»"; with no id or name the text is the node name alone.
			           String str = " \u00AB"+DoradoECoreUtils.getIDorNameAttributeValue((EObject)obj, config)+'\u00BB';
				       splitBuffer.append(str);
			        }
		    }
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	    // Without a config the text is an empty string.
	    return splitBuffer.toString();
	}
	
	private Object getObject(Object element){
		 if (element instanceof IStructuredSelection) {
	            IStructuredSelection structuredSelection = (IStructuredSelection) element;
	            object = structuredSelection.getFirstElement();
	            if (object instanceof EditPart) {
				    object = ((EditPart)object).getModel();
			    }
		    }
		 return object;
	}
	
	public DoradoRulesConfig getConfig(){
	   // The stored object must be an EObject; a null resource gives null.
	   DoradoXmlResource xmlResource = (DoradoXmlResource) ((EObject)object).eResource();
	   if(xmlResource!=null){
		   return xmlResource.getConfig();
	   }
	   return null;
	}
	public IAdaptable getAdatper(){
		   DoradoXmlResource xmlResource = (DoradoXmlResource) ((EObject)object).eResource();
		   if(xmlResource!=null){
			   return xmlResource.getAdapter();
		   }
		   return null;
		}
}
