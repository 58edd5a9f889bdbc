/*
 * Returns the client events found for an EObject under the given rules config; the list is
 * whatever DoradoECoreUtils.getAllClientEvents returns for that pair.
 */
package com.brivavia.ide.event.editor.util;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class ClientEventManager 
{
	public static List getClientEvents(EObject eObject, DoradoRulesConfig rulesConfig){
		List list=DoradoECoreUtils.getAllClientEvents(eObject,rulesConfig);
		return list;
	}
}
