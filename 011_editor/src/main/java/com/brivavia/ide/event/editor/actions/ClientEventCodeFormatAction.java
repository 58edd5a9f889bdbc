/*
 * Format-all action from the JavaScript tooling, bound to a workbench site, that replaces its
 * inherited icon with a framework image.
 */
package com.brivavia.ide.event.editor.actions;

import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.wst.jsdt.ui.actions.FormatAllAction;

public class ClientEventCodeFormatAction extends FormatAllAction{

	public ClientEventCodeFormatAction(IWorkbenchSite site) {
		super(site);
	}

	/**
	 * Each call looks up the descriptor registered under the key FormElement.
	 */
	public ImageDescriptor getImageDescriptor(){
		return DoradoImages.getImageDescriptor("FormElement");
	}
}
