/*
 * Label provider for the database model tree that adds nothing of its own: the constructor passes
 * the adaptable, the styled label provider, the decorator and the decoration context straight to
 * the shared decorating provider.
 */
package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.common.editor.provider.DoradoDectoratingStyledCellLabelProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;

public class DBModelDectoratingStyledCellLabelProvider extends DoradoDectoratingStyledCellLabelProvider {
	public DBModelDectoratingStyledCellLabelProvider(IAdaptable adapter,
			DelegatingStyledCellLabelProvider.IStyledLabelProvider labelProvider,
			ILabelDecorator decorator, IDecorationContext decorationContext) {
		super(adapter, labelProvider, decorator, decorationContext);
	}
}
