/*
 * Replaces the selected model object with a copy of the "DataType" element from a robot's
 * response. run finds that node, turns it into an EObject, deep-copies it into a new object
 * created through the rules config, and swaps the copy for the selection in its container. The
 * swap runs as a ReplaceCommand on the editing domain's command stack, so it can be undone.
 * Reflection failures raised while building the copy are printed and shown in an error dialog.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataTypeReflectionAdvanceAction  extends DoradoRobotAction  {

	public void run() {
		try {
			Node responseContent=this.getResponseDataTypeNode();
			if(responseContent!=null){
			EObject responseObject=this.getResponseObject(this.getResponseDataTypeNode());
			EObject replaceEObject=this.getReplaceEObject(responseObject);
			IStructuredSelection sselection=(IStructuredSelection)selection;
			EObject selectionObject=(EObject) sselection.getFirstElement();
			EObject parentEObject=selectionObject.eContainer();
			
			// The feature of the parent that holds the selection is the one whose entry is
			// replaced.
			EStructuralFeature refEsf= DoradoECoreUtils.getFeature(parentEObject, selectionObject);
			// ReplaceCommand takes a collection of replacements; here it holds the single copy.
			Collection collection=new ArrayList();
			collection.add(replaceEObject);
			Command replace=ReplaceCommand.create(this.getEditingDomain(), parentEObject, refEsf,selectionObject,collection);
			this.getEditingDomain().getCommandStack().execute(replace);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			MessageDialog.openError(null, "Error", String.valueOf(e));
		} catch (SecurityException e) {
			e.printStackTrace();
			MessageDialog.openError(null, "Error", String.valueOf(e));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			MessageDialog.openError(null, "Error", String.valueOf(e));
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// For InvocationTargetException, the dialog shows the exception thrown inside the
			// invoked method rather than the wrapper.
			MessageDialog.openError(null, "Error", String.valueOf(e.getTargetException()));
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			MessageDialog.openError(null, "Error", String.valueOf(e));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			MessageDialog.openError(null, "Error", String.valueOf(e));
		}	  
	}
	
	/**
	 * Creates a new object of the same class name through the rules config. Only attributes that
	 * are neither null nor an empty string are copied. Each direct child is copied recursively and
	 * appended under the copy.
	 */
	private  EObject getReplaceEObject(EObject responseEObject) throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException{
		// The rules config comes from the editor input, so input must be set before run.
		DoradoRulesConfig doradoRulesConfig=(DoradoRulesConfig)input.getAdapter(DoradoRulesConfig.class);
		EObject replaceEObject=DoradoECoreUtils.create(doradoRulesConfig, responseEObject.eClass().getName());	
		// getEAllAttributes includes inherited attributes, so those are copied as well.
		List attributeList=responseEObject.eClass().getEAllAttributes();
		for(int i=0;i<attributeList.size();i++){
			EAttribute attribute=(EAttribute)attributeList.get(i);
			Object value=responseEObject.eGet(attribute);
			// An attribute holding "" is skipped, while "Employee" is copied; a skipped attribute
			// keeps the new object's default.
			if(value!=null&&!"".equals(value)){
				String attributeName=attribute.getName();
				DoradoECoreUtils.eSet(replaceEObject, attributeName,value);
			}
		}
		 // The iterator from getAllContents does not include responseEObject itself.
		 TreeIterator iter=EcoreUtil.getAllContents(responseEObject, true);	
		 while(iter.hasNext()){
			EObject childEObject=(EObject) iter.next();
			// Pruning stops descent into each child. Without it, grandchildren would also be
			// visited here and appended directly under the copy, on top of the copies already made
			// by the recursive call.
			iter.prune();
			EObject newObject=this.getReplaceEObject(childEObject);
			DoradoECoreUtils.appendChild(replaceEObject, newObject);
		 }		 
		return replaceEObject;
	}

	/**
	 * Returns the first direct child named "DataType" of the response content node. It returns
	 * null when there is no content node or no such child.
	 */
	public Node getResponseDataTypeNode() {
		Node responseContentNode=this.getResponseContentNode();
		if(responseContentNode != null){
			NodeList nodeList=responseContentNode.getChildNodes();
			for(int i=0;i<nodeList.getLength();i++){
				Node node=nodeList.item(i);
				if(node.getNodeName().equals("DataType"))
					return node;				
			}
		}else
			return null;
		return null;
	}
}
