/*
 * Matches model objects whose EClass is named DataType and whose name attribute is one of the
 * comma-separated values given at construction. It serves as an EMF query condition that never
 * prunes the traversal.
 */
package com.brivavia.ide.model.editor.util;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;
import org.eclipse.emf.query.handlers.PruneHandler;

public class DataTypeChildConditon extends EObjectCondition{
	public String child;
	public DataTypeChildConditon(String child) {
		super(PruneHandler.NEVER);
		
		this.child=child;
	}
    /**
     * An empty or all-comma list splits into no parts, so the loop body never runs and the result
     * is false; objects of any other EClass are also rejected.
     */
    public boolean isSatisfied(EObject eObject){
	    if (eObject.eClass().getName().equals("DataType")){
            for (String s:StringUtils.split(child,",")){
                if (ArrayUtils.contains(StringUtils.split(child,","),DoradoECoreUtils.eGet(eObject, "name"))){
                    return true;
                }else{
                    return false;
                }
            }
	    }
	    return false;	
    }

}
