/*
 * Builds the robot actions offered for the element selected in an editor, and also converts a DOM
 * element to XML text. getRebotActionProvider maps the first selected element to its EMF model,
 * reads the robot strings from that model's rule and wraps each string in a
 * DoradoRobotsActionContentProvider. generateRebotActions turns every provider into a robot proxy
 * action carrying the provider's title and image. getRebotActions chains the two steps and casts
 * the adapter to an editor part.
 */
package com.brivavia.ide.common.editor.actions.util;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.actions.DoradoRobotProxyAction;
import com.brivavia.ide.common.editor.actions.provider.DoradoRobotsActionContentProvider;
import com.brivavia.ide.core.actions.provider.IDoradoActionContentProvider;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.w3c.dom.Element;

/**
 * 机器人动作工具类
 */
public class DoradoRobotsActionUtil {

	/**
	 * 获取内容机器人的动作
	 */
	public static Collection getRebotActions (ISelection selection, IAdaptable adapter) {
		//获取内容机器人action的提供者
		Collection rebotsActionProviders = getRebotActionProvider (selection, adapter);  
		//根据内容机器人提供者生成机器人action
		Collection createRebotsActions = generateRebotActions(rebotsActionProviders, selection, (IEditorPart) adapter);
		
		return createRebotsActions;
	}
	
	/**
	 * 获取内容机器人的提供者
	 */
	public static Collection getRebotActionProvider (ISelection selection, IAdaptable adapter) {
		
		// The list is returned empty when the selection is not structured, the element is not an
		// EMF model, the model has no rule meta or its rule lists no robots.
		List actionProviders = new ArrayList ();
		
		//如果当前对象是结构选择对象类
		if (selection instanceof IStructuredSelection) {
			//选择的第一个Element
			Object element =((IStructuredSelection)selection).getFirstElement();
			
			if (element != null) {
				
				//如果Element是编辑部件
				if (element instanceof EditPart) {
					//取出编辑部件的模型
					element = ((EditPart)element).getModel(); 
				} 
				
				//如果Element是EMF模型对象
				if (element instanceof EObject) {
					//规则配置类
					DoradoRulesConfig config = (DoradoRulesConfig)adapter.getAdapter(DoradoRulesConfig.class);
					// The rules config is fetched only after an EMF model is found, and it is used
					// without a null check, so the adapter must supply it at this point.
					DoradoConfigRulesModelMeta meta = config.getMetaOfModel((EObject)element);
					
					if (meta != null) {
						//当前模型对象对应的规则
						Rule rule = meta.getRule();
						//如果规则存在机器人
						if (rule.getRobots() != null) {
							// One provider is made per robot string, in rule order. Each string,
							// such as "robotA|Add Item", is split later by the provider itself.
							String[] rebots = rule.getRobots();
							//生成每个机器人对应的提供者
							for (int i = 0; i < rebots.length; i++) {
								actionProviders.add(new DoradoRobotsActionContentProvider(rebots[i], selection, adapter));
							}
							
							return actionProviders;
						}
					}
				}
			}
		}
		
		return actionProviders;
	}

	/**
	 * 根据内容机器人Provider，创建相应的机器人action
	 * @param rebotsActionProviders 内容机器人Provider
	 * @param selection 选择内容
	 * @return 机器人action
	 */
	public static Collection generateRebotActions(Collection rebotsActionProviders, ISelection selection, IEditorPart editorPart) {
		List extensionActions = new ArrayList();
		Iterator iter = rebotsActionProviders.iterator();
		
		while (iter.hasNext()) {
			IDoradoActionContentProvider deap = (IDoradoActionContentProvider)iter.next();
			
			// Every provider here becomes a robot proxy action; unlike the extension path, no
			// plain action is ever built.
			IAction action = new DoradoRobotProxyAction(editorPart, selection, deap);
			action.setText(deap.getTitleName());
			action.setImageDescriptor(deap.getImageDescriptor());
			extensionActions.add(action);
		}
		
		return extensionActions;
	}
	
	/**
	 * 将结点转换成Xml文本
	 * @param element 传入的参数
	 * @return String 生成的Xml文本字符串
	 */
	public static String getXmlFromDom(Element element) {
		// The result stays null if the transformer cannot be created or the transform fails; both
		// errors are only printed.
		String xmlInfo = null;
		TransformerFactory transFactory = TransformerFactory.newInstance();
		try {
			// A transformer created without a stylesheet copies the DOM unchanged. The result is
			// therefore the element's own markup, written to an in-memory buffer without an XML
			// declaration.
			Transformer transformer = transFactory.newTransformer();
			//输出流        
			StringWriter buffer = new StringWriter();
			//不输出xml声明
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");    
			transformer.transform(new DOMSource(element), new StreamResult(buffer));     
			xmlInfo = buffer.toString();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}   
		return xmlInfo;
	}
}
