/*
 * Extends the inherited model queries so that lookups for data types, data resolvers and data
 * providers also return elements read from the file behind the editor input, and for providers
 * also elements found through the current project. Each list query starts from the base query's
 * result, casts it to a List and appends the extra matches to it. queryModelElementByIdOrName
 * loads an XML file into its own resource set and searches that file's root element, while
 * queryIDByRule runs an EMF Query over a model tree.
 */
package com.brivavia.ide.view.editor.persistence;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.view.editor.xml.XmlResourceFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.query.statements.FROM;
import org.eclipse.emf.query.statements.SELECT;
import org.eclipse.emf.query.statements.WHERE;
import org.eclipse.ui.IEditorInput;

public final class ModelElementQuery extends ModelQuery{
	@SuppressWarnings("unchecked")
	public static Collection queryAllDataType(IAdaptable input,EObject eObject){
		// The cast and the later add calls need the base result to be a modifiable List; file
		// matches are appended after the base matches, so base results come first.
		List retVal = (List)ModelQuery.queryAllDataType(input, eObject);
		IEditorInput editorInput = (IEditorInput) input.getAdapter(IEditorInput.class);
		Collection modelElements = queryModelElementFromFile(input,editorInput, "DataType",eObject);
		Iterator modelElementsIterator = modelElements.iterator();
		while(modelElementsIterator.hasNext()){
			Object eClass = modelElementsIterator.next();
		    retVal.add(eClass);
		}
		return retVal;
	}
	
	public static Collection queryIDByRule(EObject eObject,Rule rule){
		   // FROM on a single EObject searches that object's tree, and the WHERE clause keeps what
		   // the RuleTypeCondition built from the rule accepts.
		   SELECT select = new SELECT(new FROM(eObject), new WHERE(new RuleTypeCondition(rule)));
		   return select.execute();
	}
	
	@SuppressWarnings("unchecked")
	public static Collection queryAllDataResolver(IAdaptable input,EObject eObject){
		List retVal = (List)ModelQuery.queryAllDataResolver(input, eObject);
		IEditorInput editorInput = (IEditorInput) input.getAdapter(IEditorInput.class);
		Collection modelElements = queryModelElementFromFile(input,editorInput, "DataResolver",eObject);
		Iterator modelElementsIterator = modelElements.iterator();
		while(modelElementsIterator.hasNext()){
			Object o = modelElementsIterator.next();
		    retVal.add(o);
		}
		return retVal;
	}
	
	@SuppressWarnings("unchecked")
	public static Collection queryAllDataProvider(IAdaptable input,EObject eObject){
		List retVal = (List)ModelQuery.queryAllDataProvider(input, eObject);
		DoradoRulesConfig config = getConfig(input);
		// Data providers are matched by the names of every sub-rule of AbstractDataProvider rather
		// than by one type name.
		Rule rule = config.getRuleByName("AbstractDataProvider");
		//得到所有子类的规则
		Rule[] subRules = rule.getSubRules();
		//取出所有的子类的名字
		String[] ruleNames=new String[subRules.length];
		// e advances in step with the loop, so the array holds one name per sub-rule; three
		// sub-rules give a three-element array.
		int e =0;
		for(Rule temp:subRules){
		  ruleNames[e] = temp.getName();
		  e++;
		}
		IEditorInput editorInput = (IEditorInput) input.getAdapter(IEditorInput.class);
		//根据FILE查询
		Collection modelElements = queryModelElementFromFile(input,editorInput, ruleNames,eObject);
		Iterator modelElementsIterator = modelElements.iterator();
		while(modelElementsIterator.hasNext()){
			Object eClass = modelElementsIterator.next();
		    retVal.add(eClass);
		}
	    //根据当前Project中配置的资源路径查询
		queryModelElementFromProject(input,retVal, eObject, ruleNames);
		return retVal;
	}

	public static Collection queryModelElementByIdOrName(IAdaptable input,File file,String ruleName,String value,String feature){
		ResourceSet resourceSet = new ResourceSetImpl();
		// Binding the xml extension to a factory built from the input makes .xml files load
		// through it in this resource set only.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new XmlResourceFactory(input));
        Resource resource =  resourceSet.createResource(URI.createFileURI(file.getAbsolutePath()));
        Map options = new HashMap();
        try {
			resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A load failure is only printed, so a resource without a root element yields no matches.
		if (resource.getContents().isEmpty()) {
			return new ArrayList();
		}
		// Only the first root element is searched.
		EObject eObject = (EObject)resource.getContents().get(0);
		return ModelQuery.queryModelElementByIdOrName(eObject, ruleName, value, feature);
	}
}
