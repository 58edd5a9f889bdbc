package com.brivavia.ide.helloworld.ui.wizard;

import org.eclipse.jst.servlet.ui.project.facet.WebProjectFirstPage;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

/**
 * First page of the Dorado HelloWorld project wizard, based on the standard web project first page.
 */
public class NewDorado7HelloWorldProjectFirstPage extends
		WebProjectFirstPage {

	/**
	 * Passes the model and page name unchanged to the standard web project first page.
	 */
	public NewDorado7HelloWorldProjectFirstPage(IDataModel model,
			String pageName) {
		super(model, pageName);
	}

}
