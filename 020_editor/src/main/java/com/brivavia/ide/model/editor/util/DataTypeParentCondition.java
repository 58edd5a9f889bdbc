/*
 * Accepts a model object only when its EClass is named DataType and its name attribute equals one
 * entry of the comma-separated parent list. It is built as an EMF query condition whose prune
 * handler never skips subtrees.
 */
package com.brivavia.ide.model.editor.util;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;
import org.eclipse.emf.query.handlers.PruneHandler;

public class DataTypeParentCondition extends EObjectCondition{
	public String parent;
	public DataTypeParentCondition(String parent) {
		super(PruneHandler.NEVER);
		
		this.parent=parent;
	}
    /**
     * The list is split on commas and compared by equals against the name; when splitting yields
     * no parts, the method falls through to false.
     */
    @Override
    public boolean isSatisfied(EObject eObject){
	    if (eObject.eClass().getName().equals("DataType")){
            for (String s:StringUtils.split(parent,",")){
                if (ArrayUtils.contains(StringUtils.split(parent,","),DoradoECoreUtils.eGet(eObject, "name"))){
                    return true;
                }else{
                    return false;
                }
            }
	    }
	    return false;	
    }

}
