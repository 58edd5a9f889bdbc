/*
 * Collects the rules held under the configuration's LayoutHolder rule. It reaches the holder's
 * children, and each child's rule, by reflection on no-argument getChildren and getRule methods.
 */
package com.brivavia.ide.core.config.util;

import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;

/**
 * @description lauyout轮廓信息
 */
public class DoradoLayoutUtils {

	public static Map getLayout(DoradoRulesConfig baseRulesObject,
			IAdaptable propertySource) throws IllegalArgumentException,
			SecurityException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		/*需要返回的数据集合*/
		Map datas = new HashMap();
		
		/*获取LayoutHolder规则*/
		Object rulesObject = baseRulesObject.getRuleByName("LayoutHolder");
		
		/*获取layout节点下的所有rule*/
		Map layoutHolderChildren = (Map) rulesObject
				.getClass().getMethod("getChildren",
						null).invoke(rulesObject, null);
		// Keys are boxed integers 0, 1, 2 and on, in the iteration order of the children map, so
		// three children give keys 0 to 2. Any reflection failure propagates to the caller.
		int index=0;
		for (Iterator iter = layoutHolderChildren.values().iterator(); iter
				.hasNext();) {
			Object holder = iter.next();
			Object rule = holder.getClass().getMethod(
					"getRule", null).invoke(
					holder, null);
			datas.put(index++, rule);
		}
		return datas;
	}

}
