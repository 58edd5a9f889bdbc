/*
 * Creates a PropertyDefDataType element and sets it into the parent's feature of the same name.
 * The constructor resolves the Dorado7RulesConfig through the adaptable and looks up the rule of
 * the dropped object. canExecute screens the drop, redo creates the element once and sets it, and
 * undo clears the feature.
 */
package com.brivavia.ide.model.editor.commands;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class PropertyDefinitionElementCreateCommand extends Command {

	private EObject parent;
	private boolean childAdded;
	private Object child;
	private String childName;
	
	private EObject eChild;
	private IAdaptable adaptable;
	private Rule rule;
	private Dorado7RulesConfig config;

	public PropertyDefinitionElementCreateCommand(EObject parent, CreateRequest request,IAdaptable adaptable) {
		this(parent,request.getNewObject(),adaptable);
	}
	
	/**
	 * The adaptable must yield a Dorado7RulesConfig that has meta for the dropped object, because
	 * the cast and the lookup happen here, before any execution.
	 */
	public PropertyDefinitionElementCreateCommand(EObject parent, Object child,IAdaptable adaptable) {
		this.parent = parent;
		this.child = child;
		this.adaptable = adaptable;
		this.config = (Dorado7RulesConfig)this.adaptable.getAdapter(DoradoRulesConfig.class);
		DoradoConfigRulesModelMeta meta = this.config.getMetaOfModel(((EObject)this.child));
		this.rule = meta.getRule();
	}

	@Override
	public boolean canExecute() {
		try{
			// Two cases refuse the drop: a PropertyDef parent given anything but a DataType, and
			// any parent that already contains a PropertyDefDataType when a DataType is dropped. A
			// DataType dropped on a PropertyDef whose contents hold a PropertyDefDataType returns
			// false, while the same drop on an empty PropertyDef falls through to
			// super.canExecute. An exception during the check is printed and also falls through.
			if(parent.eClass().getName().equals("PropertyDef") &&  
					!((EObject)child).eClass().getName().equals("DataType")){
				return false;
			}
			// 判断父类型是否已经拥有dataType属性
			EList list = parent.eContents();
			for(int i=0;i<list.size();i++){
				EObject obj = (EObject)list.get(i);
				config.getMetaOfModel(obj);
				if(obj.eClass().getName().equals("PropertyDefDataType") && 
						((EObject)child).eClass().getName().equals("DataType")){
					return false;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return super.canExecute();
	}

	@Override
	public void execute() {
		redo();
	}

	@Override
	public boolean canUndo() {
		return childAdded;
	}

	@Override
	public void redo() {
		try {
			 // The created child is always PropertyDefDataType, whatever was dropped, and is set
			 // through the parent's feature of that name; it is created once, so a redo puts back
			 // the object that the undo took away.
			 this.childName = "PropertyDefDataType";
			 if (this.eChild == null)
				 this.eChild = DoradoECoreUtils.create(
					this.getConfig(), 
					parent, this.childName);
			parent.eSet(DoradoECoreUtils.getFeature(parent, this.childName), 
					this.eChild);
			// Set only after eSet succeeds; if creation or eSet throws, the flag keeps its earlier
			// value.
			childAdded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void undo() {
		// Relies on childName having been set by redo, so it only works after a redo has run.
		parent.eSet(DoradoECoreUtils.getFeature(parent, this.childName), null);
	}
	
	/**
	 * Fetches the config from the adaptable on each call instead of using the cached field, typed
	 * as the DoradoRulesConfig that create takes.
	 */
	public DoradoRulesConfig getConfig(){
		DoradoRulesConfig config = (DoradoRulesConfig)this.adaptable.getAdapter(DoradoRulesConfig.class);
		return config;
	}
}
