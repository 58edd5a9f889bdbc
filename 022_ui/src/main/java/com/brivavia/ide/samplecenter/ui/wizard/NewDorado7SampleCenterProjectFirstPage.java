/*
 * A wizard page that adds no behavior of its own; it only passes the data model and page name to
 * the standard web project first page.
 */
package com.brivavia.ide.samplecenter.ui.wizard;

import org.eclipse.jst.servlet.ui.project.facet.WebProjectFirstPage;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class NewDorado7SampleCenterProjectFirstPage extends
		WebProjectFirstPage {

	public NewDorado7SampleCenterProjectFirstPage(IDataModel model,
			String pageName) {
		super(model, pageName);
	}
}
