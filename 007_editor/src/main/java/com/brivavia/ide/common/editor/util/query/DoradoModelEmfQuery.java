/*
 * Runs EMF Query searches over the objects under a root EObject, using the condition classes as
 * WHERE clauses. queryModelElement, queryRule and queryObjectWithFeatureName each build one SELECT
 * and return what execute yields. queryReference narrows a Reference to its Rule and reuses
 * queryRule, and queryAttribte then maps those results to their non-empty feature values.
 */
package com.brivavia.ide.common.editor.util.query;

import com.brivavia.dorado.idesupport.model.Reference;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.common.editor.util.query.condition.DoradEObjectWithFeatureCondition;
import com.brivavia.ide.common.editor.util.query.condition.DoradoEObjectCondition;
import com.brivavia.ide.common.editor.util.query.condition.DoradoRuleCondition;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.statements.FROM;
import org.eclipse.emf.query.statements.SELECT;
import org.eclipse.emf.query.statements.WHERE;

/**
 * 模型元素相关的查询。
 */
public class DoradoModelEmfQuery {

	/**
	 * 根据传入的名称检索在资源中是否有对应的模型元素对象。
	 * 
	 * @param root
	 * @param ownerName
	 */
	public static Collection queryModelElement(EObject root, String ownerName) {
		// Matches objects whose EClass name equals ownerName; a null ownerName matches nothing.
		SELECT select = new SELECT(new FROM(root), new WHERE(
				new DoradoEObjectCondition(ownerName)));
		return select.execute();
	}

	/**
	 * 根据Rule 检索出所有继承(继承最顶层)与这个Rule的模型的元素对象。
	 * 
	 * @param root
	 * @param rule
	 *            中包含的节点名称.
	 * @return 满足这个rule的返回所有的对象.
	 */
	public static Collection queryRule(EObject root, Rule rule) {
		// The condition expands the rule to its sub-rules once, at construction, so a single pass
		// over the tree tests each object against every collected node name.
		SELECT select = new SELECT(new FROM(root), new WHERE(
				new DoradoRuleCondition(rule)));
		return select.execute();
	}

	/**
	 * 根据引用引用到当前的资源中的对象
	 * 
	 * @param rootEObject
	 * @param reference
	 */
	public static Collection queryReference(EObject rootEObject,
			Reference reference) {
		Rule referenceRule = reference.getRule();
		Collection collection = queryRule(rootEObject, referenceRule);
		return collection;
	}

	/**
	 * 查询引用所指的对象中指定特性的非空值
	 */
	public static Collection queryAttribte(EObject rootEObject,
			Reference reference, String featureName) {
		Collection collection = new ArrayList();
		for (Iterator iter = queryReference(rootEObject, reference).iterator(); iter
				.hasNext();) {
			Object element = iter.next();
			// A feature value that is not a String makes this cast throw ClassCastException.
			String id = (String) DoradoECoreUtils.eGet(element, featureName);
			// Null and empty values are dropped, so the result can be shorter than the list of
			// matched objects; duplicate values are kept.
			if (!"".equals(id) && id != null) {
				collection.add(id);
			}
		}
		return collection;
	}

	/**
	 * 查询指定特性值不为空非''的所有对象。
	 * 
	 * @param rootEObject
	 * @param featureName
	 */
	public static Collection queryObjectWithFeatureName(EObject rootEObject,
			String featureName) {
		SELECT select = new SELECT(new FROM(rootEObject), new WHERE(
				new DoradEObjectWithFeatureCondition(featureName)));
		return select.execute();
	}

}
