/*
 * Runs a robot action against the selected model object. configureAction takes the editor input
 * from the descriptor and stores the selection; it must run first, because run and canExecute use
 * both. run gets the robot either from an extension provider (built in) or by instantiating the
 * descriptor's class (remote). It then collects parameter values from the model into parameterMap
 * and hands the robot its input. A built-in robot receives its provider; a remote one receives the
 * reply of an HTTP call that sends those parameters. Last, the robot receives the selection,
 * mapped from a diagram part to its model, and is run.
 */
package com.brivavia.ide.common.editor.actions;

import com.brivavia.ide.common.editor.util.query.DoradoModelEmfQuery;
import com.brivavia.ide.core.actions.AbstractDoradoCreateChildAction;
import com.brivavia.ide.core.actions.provider.IDoradoActionContentProvider;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.extension.provider.DoradoExtensionActionProvider;
import com.brivavia.ide.extension.provider.IDoradoExtensionActionProvider;
import com.brivavia.ide.internal.httpclient.DoradoHttpClient;
import com.brivavia.ide.internal.httpclient.DoradoHttpClientUtil;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;

public class DoradoRobotProxyAction extends AbstractDoradoCreateChildAction {

	/**
	 * Shared between getParameters, which fills it, and getResponseWithHttpService, which sends
	 * it. LinkedMap keeps insertion order, and run clears the map before each collection.
	 */
	Map parameterMap=new LinkedMap();

	public DoradoRobotProxyAction(IEditorPart editor,ISelection selection,Object descriptor){
		super(editor,selection,descriptor);
	}
	
	public void configureAction(ISelection selection){
		if(descriptor instanceof IDoradoActionContentProvider){
			input=(IAdaptable)((IDoradoActionContentProvider)descriptor).getInput();	
		}
		// When the descriptor matches both types, this assignment overrides the previous one.
		if(descriptor instanceof DoradoExtensionActionProvider){
			input=(IAdaptable)((DoradoExtensionActionProvider)descriptor).getInput();	
		}
		this.selection=selection;
		setEnabled(canExecute());
	}
	
	public void run() {
		Object object=null;
		try {
			if(descriptor instanceof IDoradoActionContentProvider){
				if(descriptor instanceof IDoradoExtensionActionProvider){//内置Robot
					object=((IDoradoExtensionActionProvider)descriptor).getActionInstance();
				}else{//远程Robot
					Class clazz=((IDoradoActionContentProvider)descriptor).getClazz();
					// A robot that the factory does not map has no class, so nothing runs.
					if(clazz!=null)
						object=clazz.newInstance();
				}
		        // Objects that do not implement IDoradoRobotAction are created but never run.
		        if(object != null && object instanceof IDoradoRobotAction){
		        	parameterMap.clear();
		        	// Parameters must be gathered before the HTTP call below, which sends
		        	// parameterMap. getParameters fills the field and returns that same map.
		        	parameterMap=this.getParameters(object);
		        	((IDoradoRobotAction)object).setInput(input);
					// Built-in robots work through their provider and get no server response;
					// remote robots get the server's reply instead.
					if(this.descriptor instanceof IDoradoExtensionActionProvider)
						((IDoradoRobotAction)object).setExtensionProvider((IDoradoExtensionActionProvider)this.descriptor);
					else
						((IDoradoRobotAction)object).setResponse(this.getResponseWithHttpService());
					((IDoradoRobotAction)object).setSelection(toModelSelection(selection));
					((IDoradoRobotAction)object).run();
				}				
			}
		} catch (InstantiationException e) {
			// Instantiation failures are only printed, and the action does nothing.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	private String getResponseWithHttpService() {
		// The base URL is joined without a separator, so it is expected to end with "/". For
		// example, base "app/" and robot "datatype-reflection" give
		// "app/dorado/ide/robot/datatype-reflection".
		String url=DoradoWTPProjectUtil.getWTPProjectHttpUrl(input);
		String serviceName=((IDoradoActionContentProvider)descriptor).getRobotName();
		DoradoHttpClient httpClient=new DoradoHttpClient(url+"dorado/ide/robot/"+serviceName,input);
		httpClient.setParameters(parameterMap);
		String result=null;
			// The reply is returned as the raw string passed to the robot's setResponse.
			result=(String)DoradoHttpClientUtil.execute(httpClient,true);
		return result;
	}

	private Map getParameters(Object object){
		// Plain parameter names are read from the input's current selection, not from the
		// selection given to configureAction.
		IStructuredSelection currentSelection=(IStructuredSelection)toModelSelection((ISelection)input.getAdapter(ISelection.class));
		EObject selectionEObject=(EObject) currentSelection.getFirstElement();
	 	Resource outline=(Resource)input.getAdapter(Resource.class);
	 	// The model root is taken as the first content of the input's resource, so an empty
	 	// resource fails here.
	 	EObject rootEObject=(EObject)outline.getContents().get(0);
		if(object instanceof IDoradoRobotAction){
			String[] parameters=((IDoradoRobotAction)object).getParamerters();

			if(parameters!=null){
				for(String str:parameters){
					// Only a dot after the first character selects the query branch.
					// "DataType.name" queries every "DataType" element below the root and stores
					// each non-empty "name" under key "name", so a later match overwrites an
					// earlier one. A name with no dot, or a leading dot, is read from the selected
					// object.
					int p=StringUtils.indexOf(str,".");
					if(p>0){//如果有多个实例		
						String prifix=StringUtils.substringBefore(str,".");
						Collection eObjects=DoradoModelEmfQuery.queryModelElement(rootEObject, prifix);
						for (Iterator iter = eObjects.iterator(); iter.hasNext();) {
							EObject element = (EObject) iter.next();
							String suffix=StringUtils.substringAfter(str, ".");
							String value=DoradoECoreUtils.getFeatureValue(element, suffix);
							if(!"".equals(value)&&value!=null)
								parameterMap.put(suffix, value);
						}
					}
					else{//当前节点属性
						String value=DoradoECoreUtils.getFeatureValue(selectionEObject, str);
						if(value!=null&&!"".equals(value))
							parameterMap.put(str, value);
					}
				}
			}
		}
		return  parameterMap;
	}
	
	/**
	 * The selection with a diagram part standing for its model object.
	 */
	private static ISelection toModelSelection(ISelection selection) {
		// A selection that is not structured has no first element and is returned unchanged.
		Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		// Only the first element is checked. A selection of two edit parts becomes a one-element
		// selection holding the first part's model.
		return first instanceof EditPart ? new StructuredSelection(((EditPart) first).getModel()) : selection;
	}

	/**
	 * Built-in robots are always enabled; remote robots are enabled only while the project's
	 * server is started for this input.
	 */
	public boolean canExecute(){
		if(descriptor instanceof IDoradoExtensionActionProvider)
			return true;
		else
			return DoradoWTPProjectUtil.isServerStarted(input);
	}
	
	public Object getDescriptor() {
		return descriptor;
	}
}
