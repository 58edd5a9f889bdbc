/*
 * Supplies the property tree for the current selection. getElements lists every property of the
 * first selected node. getChildren expands Property rows by their composite type and links each
 * sub-property to its parent, so label providers can resolve values through it. hasChildren runs
 * the full getChildren, so every expansion check repeats that work, including the parent linking.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class PropertyContentProvider implements ITreeContentProvider {
	private ISelection selection;
	private DoradoRulesConfig baseConfig;
	public PropertyContentProvider(ISelection selection,DoradoRulesConfig baseConfig){
		this.selection=selection;
		this.baseConfig=baseConfig;
	}
	/**
	 * A null first element yields an empty array, as does any exception, which is printed. The
	 * viewer input is ignored, and the selection given at construction decides the rows.
	 */
	public Object[] getElements(Object inputElement) {
		try {
			Object selectedNode=((IStructuredSelection)selection).getFirstElement();
			if(selectedNode!=null){
				List list=DoradoECoreUtils.getAllProperties(selection,baseConfig);
				return list.toArray();
			}
			return new Object[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Object[0];
	}
	public void dispose() {
	}
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}
	@SuppressWarnings("unchecked")
	public Object[] getChildren(Object parentElement) {
		List list = new ArrayList();
		Map childrenMap = new HashMap();
		try {
			if (parentElement instanceof Property) {
				Property pro = (Property) parentElement;
				Enum type = pro.getCompositeType();
				if(type!=null){
					String propertyType = type.name();
					// Fixed composites show the sub-properties the Property itself declares.
					if(propertyType.equals("Fixed")){
						childrenMap = pro.getProperties();// 1级属性，面向属性面板
						Iterator iter = childrenMap.entrySet().iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							Property subPro = (Property) entry.getValue();
							subPro.setParentProperty(pro);
							list.add(subPro);
						}
					}else if(propertyType.equals("Open")){
						String propertyName=pro.getName();
						Rule rule=baseConfig.getRuleByName("CompositeProperty."+propertyName);
						if(rule!=null){
							childrenMap = rule.getProperties();// 1级属性，面向属性面板	
						}
						List childrenEObjects=new ArrayList();
						EObject propertyFeatureEObject = DoradoECoreUtils.getPropertyFeature(selection, pro);//此处eObject可能为null--即构件是flash-es(属于property-map:x=1,y=2)!
						if (propertyFeatureEObject != null) {
							childrenEObjects = DoradoECoreUtils.getChildren(propertyFeatureEObject);
							if(!childrenEObjects.isEmpty()){
								list.addAll(childrenEObjects);
							}
						}
						Map feartureMap=getChildrenMap(childrenEObjects);
						Iterator iter=childrenMap.entrySet().iterator();
						while(iter.hasNext()){
							Map.Entry entry = (Map.Entry) iter.next();
							Property subPro = (Property) entry.getValue();
							subPro.setParentProperty((Property)parentElement);
							String name=subPro.getName();
							Object hasFeature=MapUtils.getObject(feartureMap,name);
							if(hasFeature==null){
								list.add(subPro);
							}
						}

						
					}else if(propertyType.equals("Unsupport")){//暂时无此状态
						
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!list.isEmpty()){
			return list.toArray();
		}
		return new Object[] {};
	}

	/**
	 * Only EObjects report a parent, namely their EMF container; Property rows get null.
	 */
	public Object getParent(Object element) {
		Object result = null;
		if (element instanceof EObject) {
			result = ((EObject)element).eContainer();
		}
		return result;
	}

	public boolean hasChildren(Object element) {
		if (getChildren(element).length > 0) {
			return true;
		}
		return false;
	}
	/**
	 * Indexes children by their name attribute; when two children share a name, the later one
	 * replaces the earlier.
	 */
	private Map getChildrenMap(List childrenEObjects){
		Map result=new HashMap();
		for(int j=0;j<childrenEObjects.size();j++){
			EObject childEObject=(EObject) childrenEObjects.get(j);
			String name=(String) DoradoECoreUtils.eGet(childEObject, "name");

			result.put(name,childEObject);
		}
		return result;
	}
}
