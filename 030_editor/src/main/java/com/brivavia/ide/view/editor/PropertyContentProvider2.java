/*
 * Supplies tree content for a properties page, and asking for children finds or creates the model
 * Property that matches editor.property. For an ordinary element with no entity children,
 * getChildren returns only that one Property and stores it in editor.propertyObject. If the
 * Property is absent, it is first added through the editing domain's command stack. Property
 * elements, entity elements and elements with entity children get their unfiltered children.
 * getElements shows nothing unless the editor is the active page.
 */
package com.brivavia.ide.view.editor;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoEditorSelectionProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public final class PropertyContentProvider2 extends AdapterFactoryContentProvider {
	private ViewPropertiesEditor editor;

	public PropertyContentProvider2(ViewPropertiesEditor editor,
			AdapterFactory adapterFactory) {
		super(adapterFactory);
		this.editor = editor;
	}

	public Object[] getElements(Object object) {
	
	    // editor.editorPart must implement IDoradoEditorSelectionProvider, or the cast throws. An
	    // inactive page gets an empty array, so no lookup or creation runs for it.
	    if(editor.equals(((IDoradoEditorSelectionProvider)editor.editorPart).getActivePageEditor())){
	        return this.getChildren(object);
	    }else{
	        return new Object[0];
	    }
	}


	@Override
	public final Object[] getChildren(Object parent) {
	    List<Object> children = new ArrayList<Object>();
		try {	
		    
		    Object[] objects = super.getChildren(parent);
		    // The search-and-create logic runs only when parent is neither a Property nor holds an
		    // entity element. Other parents fall through to the plain copy at the end.
		    if(!isProperty(parent)&&!hasEntityChildren(parent)){                 
		        // An entity element itself also keeps all of its children unchanged.
		        if(ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS,((EObject)parent).eClass().getName())){ 
		            
                    for (int i = 0; i < objects.length; i++) {
                        children.add(objects[i]);
                    } 
                    
                    return children.toArray();
                }else{
                    
                    // First choice is a direct Property child named like editor.property. Property
                    // children with a null name are skipped, and the first match becomes
                    // editor.propertyObject.
                    for (int i = 0; i < objects.length; i++){
                        
                        if(((EObject)objects[i]).eClass().getName().equals("Property")){
                            String name=(String)DoradoECoreUtils.eGet(objects[i], "name");   
                            if(name==null)continue;
                            if(name.equals(editor.property.getName())){
                                editor.propertyObject=(EObject) objects[i];
                                children.add(editor.propertyObject);
                                return children.toArray();
                            }
                        }       
                    }
                    
                    // With no direct match, where the new Property goes depends on whether
                    // editor.property has a parent property.
                    Property superProperty = editor.property.getParentProperty();
                    if(superProperty!=null){
                        String superPropertyName=superProperty.getName();
                        EObject propertyList = DoradoECoreUtils.getPropertyRefercence((EObject) parent, superPropertyName);
                        // Here neither the wrapper nor the child exists. Example: for a property
                        // width under parent property style, a Property style holding a Property
                        // width is built. It is added to parent by one CreateChildCommand, and
                        // width is returned.
                        if(propertyList==null){
                             List<Object> list=new ArrayList<Object>();
                             list.add(parent);        
                             EObject property = DoradoECoreUtils.create(editor.getConfig(), "Property");                
                             EStructuralFeature nameFeature = DoradoECoreUtils.getFeature(property,"name");            
                             property.eSet(nameFeature, superPropertyName);
                             
                             editor.propertyObject = DoradoECoreUtils.create(editor.getConfig(), "Property");      
                             EStructuralFeature name=DoradoECoreUtils.getFeature(editor.propertyObject,"name");
                             editor.propertyObject.eSet(name, editor.property.getName());
                             DoradoECoreUtils.appendChild(property, editor.propertyObject);
                             
                             // The feature is chosen from the parent and the new wrapper. The
                             // command runs on the editing domain's stack, so the insertion is
                             // recorded there.
                             EStructuralFeature childFeatrue = DoradoECoreUtils.getFeature((EObject) parent, property);
                             CommandParameter value = new CommandParameter((EObject) parent, childFeatrue, property);        
                             EditingDomain editingDomain=(EditingDomain) editor.editorPart.getAdapter(EditingDomain.class);
                             Command cmd = CreateChildCommand.create(editingDomain, (EObject) parent, value, list);
                             editingDomain.getCommandStack().execute(cmd);     
                             children.add(editor.propertyObject);
                             return children.toArray();
                        }else{
                            // The wrapper exists, so a Property child with the wanted name is
                            // reused. Otherwise a new one is created and appended to the wrapper
                            // with an AddCommand.
                            List list = DoradoECoreUtils.getChildren(propertyList);    
                            for(int i=0;i<list.size();i++){                         
                                if(((EObject)list.get(i)).eClass().getName().equals("Property")){              
                                    String name=(String)DoradoECoreUtils.eGet(list.get(i), "name");    
                                    if(name!=null&&name.equals(editor.property.getName())){
                                        editor.propertyObject=(EObject) list.get(i);
                                        children.add(editor.propertyObject);
                                        return children.toArray();
                                    }
                                }   
                            }    
                            editor.propertyObject = DoradoECoreUtils.create(editor.getConfig(), "Property");
                            EStructuralFeature feature=DoradoECoreUtils.getFeature(editor.propertyObject,"name");
                            editor.propertyObject.eSet(feature, editor.property.getName());                               
                            EditingDomain editingDomain=(EditingDomain)editor.editorPart.getAdapter(EditingDomain.class);
                            AddCommand cmd = (AddCommand) AddCommand.create(editingDomain,propertyList,editor.getConfig().getPropertyEClass(), editor.propertyObject);
                            editingDomain.getCommandStack().execute(cmd);
                            children.add(editor.propertyObject);    
                            return children.toArray();
                        }
                    }else{                               
                        // With no parent property, the new Property is appended directly to parent
                        // with an AddCommand.
                        editor.propertyObject = DoradoECoreUtils.create(editor.getConfig(), "Property");
                        EStructuralFeature feature=DoradoECoreUtils.getFeature(editor.propertyObject,"name");
                        editor.propertyObject.eSet(feature, editor.property.getName());                               
                        EditingDomain editingDomain=(EditingDomain)editor.editorPart.getAdapter(EditingDomain.class);
                        AddCommand cmd = (AddCommand) AddCommand.create(editingDomain,parent,editor.getConfig().getPropertyEClass(), editor.propertyObject);
                        editingDomain.getCommandStack().execute(cmd);
                        children.add(editor.propertyObject);    
                        return children.toArray();
                        
                    }  
                }
            }

            // Reached for Property elements and for elements with entity children, which get all
            // raw children unfiltered.
            for (int i = 0; i < objects.length; i++) {
                children.add(objects[i]);
            }    
           
        } catch (Exception e) {
        	e.printStackTrace();
        }    
		return children.toArray();
	}
	
	
	/**
	 * Checks only direct children against ENTITY_ELEEMNTS, by EClass name.
	 */
	private boolean hasEntityChildren(Object parent){
        Object[] objects = super.getChildren(parent);
        for(int i=0;i<objects.length;i++){
            if(ArrayUtils.contains(IDoradoElementConstants.ENTITY_ELEEMNTS,((EObject)objects[i]).eClass().getName())){
                return true;
            }                 
        }
        return false;         
    }
	
	private static boolean isProperty(Object parent){	    
	    if (((EObject) parent).eClass().getName().equals("Property"))
            return true;
  
	    return false;
    }
	
	
	 /**
	  * Reports raw children, not what getChildren returns. A parent with no raw children reports
	  * false even though getChildren would create a Property for it.
	  */
	 public final boolean hasChildren(Object element) {
		 Object[] objects = super.getChildren(element);
		
		 if (objects.length!=0) {
			 return true;        
         }
        return false;
       }
	
}
