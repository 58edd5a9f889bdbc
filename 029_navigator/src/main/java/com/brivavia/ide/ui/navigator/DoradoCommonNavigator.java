/*
 * A navigator view whose tree is built by DoradoCommonViewer, so the ordering rules that viewer
 * applies govern this view.
 */
package com.brivavia.ide.ui.navigator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;

public class DoradoCommonNavigator extends CommonNavigator {
	@Override
	protected CommonViewer createCommonViewerObject(Composite aParent){
		// The style gives both scrollbars and allows selecting several items at once.
		return new DoradoCommonViewer(getViewSite().getId(),aParent,SWT.H_SCROLL|SWT.V_SCROLL|SWT.MULTI);
	}
}
