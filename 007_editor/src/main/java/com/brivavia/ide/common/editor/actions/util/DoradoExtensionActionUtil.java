/*
 * Finds the extension actions that apply to the element selected in an editor and turns them into
 * JFace actions. getExtensionActionProvider resolves the first selected element to its EMF model
 * and checks it against the rule attribute of every configuration element under the actionSet
 * extension point. It wraps each match in a provider. generateExtensionActions then builds one
 * action per provider. getExtensionActions chains the two steps and casts the adapter to an editor
 * part, so the adapter must be an editor that also supplies the rules config.
 */
package com.brivavia.ide.common.editor.actions.util;

import com.brivavia.dorado.idesupport.model.Child;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.actions.DoradoRobotProxyAction;
import com.brivavia.ide.core.IDoradoElementConstants;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.extension.actions.DoradoExtensionPointAction;
import com.brivavia.ide.extension.provider.DoradoExtensionActionProvider;
import com.brivavia.ide.extension.provider.IDoradoExtensionActionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;

/**
 * 扩展actionSet工具类
 */
public class DoradoExtensionActionUtil {

	/**
	 * 获取扩展点action
	 */
	public static Collection getExtensionActions (ISelection selection, IAdaptable adapter) {
		
		//获取扩展点action的提供者
		Collection extensionsActionProviders = getExtensionActionProvider (selection, adapter);  
		//根据扩展action提供者生成扩展action
		Collection createExtensionActions = generateExtensionActions(extensionsActionProviders, 
				selection, (IEditorPart) adapter);
		
		return createExtensionActions;
	}
	
	/**
	 * 根据内容选择，获取相关的扩展点Provider
	 * @param selection 选择内容
	 * @param adapter 工作台模块对象
	 * @return 扩展点Provider 
	 */
	public static Collection getExtensionActionProvider (ISelection selection, IAdaptable adapter) {
		
		// The list is returned empty when the selection is not structured, has no first element or
		// is not an EMF model. It is also empty when the model has no rule meta or the extension
		// point is not registered.
		List actionProviders = new ArrayList ();
		
		//规则配置类
		DoradoRulesConfig config = (DoradoRulesConfig)adapter.getAdapter(DoradoRulesConfig.class);
		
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
					
					DoradoConfigRulesModelMeta medelMeta = config.getMetaOfModel((EObject)element);
					
					if (medelMeta != null) {
						//获取当前节点的Rule规则
						Rule rule = config.getMetaOfModel((EObject)element).getRule();
						//获取父节点
						EObject eOwner = ((EObject)element).eContainer();
						
						// The aggregated flag comes from the Child entry, in the parent's rule,
						// named after this element's rule. An element with no container, or with
						// no such entry, counts as not aggregated. The parent's meta is used
						// without a null check, so a contained element's parent needs rule meta.
						Child child = null;
						boolean isAggregated = false;   //当前节点是否为聚合类型
						if (eOwner != null) {
							//获取当前节点在父节点中的Child规则
							child = config.getMetaOfModel(eOwner).getRule().getChild(rule.getName());
							
							if (child != null)
								isAggregated = child.isAggregated();
						}
										
						IExtensionRegistry er = Platform.getExtensionRegistry();
						
						IExtensionPoint ep = er.getExtensionPoint("com.brivavia.ide.extension2", 
								"actionSet");
						//获取com.brivavia.ide.extension2扩展点actionSet下面的扩展点
						if (ep != null) {
							IExtension[] extensions = ep.getExtensions();
							
							IConfigurationElement[] ces = null;
							
							for (int j = 0; j < extensions.length; j++) {
								//获取对应的配置内容
								ces = extensions[j].getConfigurationElements();
								for (int i = 0; i < ces.length; i++) {
									
									// A configuration element matches when its rule attribute
									// equals this EMF class name. It also matches when the
									// attribute is "*", the class is not a root element and the
									// element is aggregated, so "*" never applies to a root
									// element. Each configuration element is tested once, so it is
									// added at most once, in registry order.
									String ruleName = ((EObject)element).eClass().getName();
									
									//如果适用于所有规则*, 并且规则名不是Dorado中的根元素，并且当前节点为聚合类型，那么进行扩展
									//以及按规则名扩展
									if ((ces[i].getAttribute("rule").equals("*") && 
											(!ArrayUtils.contains(IDoradoElementConstants.ROOT_ELEMENTS, ruleName)) && isAggregated) || 
											ces[i].getAttribute("rule").equals(ruleName)) {
										actionProviders.add(new DoradoExtensionActionProvider(ces[i], selection, adapter));
									}
								}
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
	 * 根据扩展点Provider，创建相应的扩展点
	 * @param extensionsActionProviders 扩展点Provider
	 * @param selection 选择内容
	 * @return 扩展点action
	 */
	public static Collection generateExtensionActions(Collection extensionsActionProviders, ISelection selection, IEditorPart editorPart) {
		List extensionActions = new ArrayList();
		Iterator iter = extensionsActionProviders.iterator();
		
		while (iter.hasNext()) {
			IDoradoExtensionActionProvider deap = (IDoradoExtensionActionProvider)iter.next();
			
			// Providers that carry a robot rule run through the robot proxy action, and all others
			// become plain extension point actions. Both kinds get the provider's title and image
			// before being collected, in provider order.
			Object o;
			//如果存在机器人规则，通过机器人代理执行
			if (deap.getRobotRule() != null) {
				o = new DoradoRobotProxyAction(editorPart, selection, deap);
			} else {
				o = new DoradoExtensionPointAction(editorPart, selection, deap);
			}
			((IAction)o).setText(deap.getTitleName());
			((IAction)o).setImageDescriptor(deap.getImageDescriptor());
			
			extensionActions.add(o);
		}
		
		return extensionActions;
	}
}
