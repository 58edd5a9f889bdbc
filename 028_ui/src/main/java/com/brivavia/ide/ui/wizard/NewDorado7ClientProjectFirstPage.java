/*
 * First page of the Dorado client wizard, passing its model and page id unchanged to the simple
 * web project page.
 */
package com.brivavia.ide.ui.wizard;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.web.ui.internal.wizards.SimpleWebProjectFirstPage;

public class NewDorado7ClientProjectFirstPage extends
		SimpleWebProjectFirstPage {
	public NewDorado7ClientProjectFirstPage(IDataModel model, String pageId) {	
		super(model, pageId);
	}

}
