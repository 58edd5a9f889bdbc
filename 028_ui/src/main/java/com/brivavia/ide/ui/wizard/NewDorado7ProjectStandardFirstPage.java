/*
 * First page of the Dorado standard wizard, passing its model and page id unchanged to the servlet
 * web project page.
 */
package com.brivavia.ide.ui.wizard;

import org.eclipse.jst.servlet.ui.project.facet.WebProjectFirstPage;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class NewDorado7ProjectStandardFirstPage extends
		WebProjectFirstPage {
	public NewDorado7ProjectStandardFirstPage(IDataModel model, String pageId) {	
		super(model, pageId);
	}

}
