/*
 * Gives the signature column text for a client event by looking up the event's referenced EObject
 * on the selected object and reading its "signature" feature. Whenever that chain breaks, the text
 * falls back to "self,arg".
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;
import com.brivavia.ide.core.properties.sections.provider.DoradoClientEventsColumnLabelProvider;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;

/**
 * 事件属性处理器
 */
public class ClientEventsClassicSignatureColumnLabelProvider extends
		DoradoClientEventsColumnLabelProvider {

	/**
	 * 构造方法
	 * 
	 * @param section
	 * @param selection
	 * @param editorRulesConfig
	 *            规则配置
	 */
	public ClientEventsClassicSignatureColumnLabelProvider(
			IDoradoPropertyProvider section, ISelection selection,
			DoradoRulesConfig editorRulesConfig) {
		super(section, selection, editorRulesConfig);
	}

	@Override
	public String getText(Object element) {
		try {
			// The default "self,arg" is returned for a non-ClientEvent element, a missing
			// reference, a null or empty signature, and any exception thrown during the lookup,
			// which is printed.
			if(!(element instanceof ClientEvent)){
				return "self,arg";
			}
			ClientEvent clientEvent = (ClientEvent) element;
			EObject clientEventEObject=DoradoECoreUtils.getEventRefercence(eObject, clientEvent.getName());
			if(clientEventEObject==null){
				return "self,arg";
			}
			String signature = (String)DoradoECoreUtils.eGet(clientEventEObject, "signature");
			if(signature==null||"".equals(signature)){
		 		return "self,arg";
			}
			return signature;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "self,arg";
	}
}
