/*
 * Supplies the choices for a data-provider tree: first the data providers found in the current
 * model, then elements loaded from the class path whose EClass names are the sub-rules of the
 * AbstractDataProvider rule.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.provider.DataProviderTreeItemProvider;
import com.brivavia.ide.model.editor.util.ModelQuery;
import com.brivavia.ide.view.editor.persistence.ModelElementQuery;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public final class DataProviderElementProvider extends DataProviderTreeItemProvider {

	public DataProviderElementProvider(IAdaptable adapter, EObject object) {
		super(adapter, object);
	}

	@Override
	public final Object[] getElements(Object inputElement) {
		// The query result is cast to List and extended in place, so it must be a mutable list.
		List elements = (List)ModelElementQuery.queryAllDataProvider(adapter,object);
		
		DoradoRulesConfig config = this.getConfig(adapter);
		
		Rule modelRule=config.getRuleByName("AbstractDataProvider");
		
		Rule[] subModelRule=modelRule.getSubRules();
		
		// One name per sub-rule, in sub-rule order; for example, sub-rules A and B give {"A", "B"}
		// for the class-path query.
		String[] modelElements=new String[subModelRule.length];
		
		int k=0;
		for(Rule rule:subModelRule)
		{
			modelElements[k]=rule.getName();
			k++;
		}

		elements.addAll(ModelQuery.queryModelElementByEMFFromClassPath(adapter,modelElements));

		return elements.toArray();
	}
}
