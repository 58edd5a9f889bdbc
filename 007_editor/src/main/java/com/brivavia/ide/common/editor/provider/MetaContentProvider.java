/*
 * Supplies a structured viewer with all meta attributes of one fixed model object. The attributes
 * are looked up through the rules configuration given at construction.
 */
package com.brivavia.ide.common.editor.provider;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * 类名：MetaContentProvider 
 * 作用：MetaContentProvider
 */
public class MetaContentProvider implements IStructuredContentProvider {

	private EObject owner;
	private DoradoRulesConfig baseConfig;
	
	public MetaContentProvider(EObject owner,DoradoRulesConfig baseConfig){
		this.owner=owner;
		this.baseConfig=baseConfig;
	}
	public Object[] getElements(Object inputElement) {
		// The input element is ignored; the list is rebuilt from owner and baseConfig on every
		// call, so the rows always reflect their current state.
		return DoradoECoreUtils.getAllMetaAttributes(owner, baseConfig).toArray();
	}
	/**
	 * Holds no listeners or resources, so there is nothing to release or re-bind on input change.
	 */
	public void dispose() {
		
	}
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}

}
