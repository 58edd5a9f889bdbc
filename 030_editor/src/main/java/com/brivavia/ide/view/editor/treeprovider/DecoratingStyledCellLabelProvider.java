/*
 * Styled cell label provider that decorates another provider's labels. It passes the adapter, base
 * provider, decorator and decoration context unchanged to DoradoDectoratingStyledCellLabelProvider
 * and adds nothing of its own.
 */
package com.brivavia.ide.view.editor.treeprovider;

import com.brivavia.ide.common.editor.provider.DoradoDectoratingStyledCellLabelProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;

public final class DecoratingStyledCellLabelProvider extends	DoradoDectoratingStyledCellLabelProvider {

	public DecoratingStyledCellLabelProvider(IAdaptable adapter,
			IStyledLabelProvider provider, ILabelDecorator decorator,
			IDecorationContext context) {
		super(adapter, provider, decorator, context);

	}
}
