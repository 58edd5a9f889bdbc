/*
 * Contract for producing a model query condition for a given adaptable context.
 */
package com.brivavia.ide.extension.provider;

import com.brivavia.ide.core.util.condition.IDoradoModelQueryCondition;

import org.eclipse.core.runtime.IAdaptable;

/**
 * 模型查询条件提供类。
 * 
 */
public interface IDoradoExtensionModelQueryConditionProvider {

	public IDoradoModelQueryCondition getModelQueryCondition(IAdaptable adapter);
}
