/*
 * Adds nothing to DoradoDectoratingStyledCellLabelProvider. The constructor passes the adaptable,
 * base label provider, decorator and decoration context straight through, so all labelling and
 * decoration behaviour comes from the superclass.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.common.editor.provider.DoradoDectoratingStyledCellLabelProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;

public class ModelDectoratingStyledCellLabelProvider extends DoradoDectoratingStyledCellLabelProvider{

	public ModelDectoratingStyledCellLabelProvider(IAdaptable adapter,
			DelegatingStyledCellLabelProvider.IStyledLabelProvider labelProvider, ILabelDecorator decorator,
			IDecorationContext decorationContext) {
		super(adapter, labelProvider, decorator, decorationContext);
	}
	
}
