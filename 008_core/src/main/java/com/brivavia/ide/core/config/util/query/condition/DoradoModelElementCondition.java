/*
 * Decides for each EObject visited by an EMF query whether it matches by EClass name and by the
 * string value of one feature, which defaults to "name". The first non-null of modelElementType,
 * modelElementTypes and name picks which test isSatisfied runs. The constructors only fill these
 * fields, and those that pass a prune handler pass PruneHandler.NEVER, so the walk never skips a
 * subtree.
 */
package com.brivavia.ide.core.config.util.query.condition;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.eobjects.EObjectCondition;
import org.eclipse.emf.query.handlers.PruneHandler;

public class DoradoModelElementCondition extends EObjectCondition{	
	private EObject object;
	private String modelElementType;
	private String[] modelElementTypes;
	private boolean skipBlankName=true;
	private String name;
	private String feature="name";
	
	public DoradoModelElementCondition(){
		super(PruneHandler.NEVER);
	}
	
	public DoradoModelElementCondition(EObject object){
		super(PruneHandler.NEVER);
		this.object=object;
	}
	
	public DoradoModelElementCondition(EObject object,String modelElementType){
		this(object);
		this.modelElementType=modelElementType;
	}
	
	public DoradoModelElementCondition(EObject object,String modelElementType,boolean skipBlankName){
		this(object,modelElementType);
		this.skipBlankName=skipBlankName;
	}
	
	public DoradoModelElementCondition(String modelElementType){
		super(PruneHandler.NEVER);
		this.modelElementType=modelElementType;
	}

	public DoradoModelElementCondition(String modelElementType,boolean skipBlankName){
		this(modelElementType);
		this.skipBlankName=skipBlankName;
	}
	
	public DoradoModelElementCondition(String name,String feature){
		this.name=name;
		this.feature=feature;
	}
	
	public DoradoModelElementCondition(String modelElementType,String name,String feature){
		this(modelElementType);
		this.name=name;
		this.feature=feature;
	}
	
	public DoradoModelElementCondition(String[] modelElementTypes){
		this.modelElementTypes=modelElementTypes;
	}
	
	@Override
	public boolean isSatisfied(EObject object) {
		// Example: for new DoradoModelElementCondition("Button"), a Button whose name is null
		// passes, since "".equals(null) is false, while one whose name equals the empty string is
		// rejected because skipBlankName defaults to true.
		if(modelElementType!=null){
			if(object.eClass().getName().equals(modelElementType)){
				if(this.name!=null){
					// The cast expects the feature to hold a String; a null value never matches
					// the name.
					String value=(String)DoradoECoreUtils.eGet(object, feature);
					if(value!=null){
						if(value.equals(name)){
							return true;
						}
					}
				}else{
					if(skipBlankName){
						if(this.object==object){//compound object return never match condition
							return false;
						}
						if("".equals(DoradoECoreUtils.eGet(object, this.feature))){
							return false;
						}
					}
					return true;
				}
			}
		}else if(modelElementTypes!=null){
			// Here an empty-string feature value rejects the element whatever skipBlankName says,
			// and a null value is accepted.
			if(ArrayUtils.contains(modelElementTypes, object.eClass().getName())){
				String value=(String)DoradoECoreUtils.eGet(object, feature);
				if("".equals(value)){
					return false;
				}
				return true;
			}
		}else if(name!=null){
			String value=(String)DoradoECoreUtils.eGet(object, feature);
			if(value!=null){
				if(value.equals(name)){
					return true;
				}
			}
		}
		return false;
	}

}
