/*
 * Static helpers that act around a property edit made through a DoradoPropertyValueEditingSupport.
 * refreshIdReferences goes on only when the edited object is an EAttribute named "id". It then
 * casts the editing support's adaptable to ViewEditor, which throws ClassCastException for any
 * other type, and reads all elements from that editor's properties editor.
 */
package com.brivavia.ide.view.editor.properties.tab.sections;

import com.brivavia.ide.common.editor.properties.edit.support.DoradoPropertyValueEditingSupport;
import com.brivavia.ide.view.editor.ViewEditor;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;

/**
 * 专门处理对象类型属性的值变化后的的重构式
 */
@SuppressWarnings("unused")
public class ViewPropertyRefactorManager {

	public static void setReflectValue(DoradoPropertyValueEditingSupport propertyPage,Object obj,Object value){

	}

	
	/**
	 * 当为Id属性进行编辑时,引用Id的元素是否要进行刷新操作
	 */
	private static void refreshIdReferences(DoradoPropertyValueEditingSupport propertyPage,Object obj,Object oldValue,Object newValue){
		if (!(obj instanceof EAttribute)){
			return ;
		}
		if (!"id".equals(((EAttribute)obj).getName())){
			return ;
		}
		ViewEditor editor=(ViewEditor) propertyPage.getAdaptable();
		List elements=editor.getDoradoPropertiesEditor().getAllElements();
		for (Object object : elements) {
			
		}
	}
	

	private static void reset(){

	}
}
