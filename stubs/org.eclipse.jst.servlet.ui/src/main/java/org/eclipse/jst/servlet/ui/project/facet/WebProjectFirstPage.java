// Stand-in for WTP's org.eclipse.jst.servlet.ui.project.facet.WebProjectFirstPage (not served by any
// registry on this platform): the first page of a new dynamic (Java) web project: the web project fields
// plus the Java source folder.
package org.eclipse.jst.servlet.ui.project.facet;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.web.ui.internal.wizards.SimpleWebProjectFirstPage;

/** First page of the new dynamic web project wizard. */
public class WebProjectFirstPage extends SimpleWebProjectFirstPage {
	public WebProjectFirstPage(IDataModel model, String pageName) {
		super(model, pageName);
		setTitle("Dynamic Web Project");
	}

	protected String[] getValidationPropertyNames() {
		return new String[] { FACET_PROJECT_NAME, USER_DEFINED_LOCATION, CONTEXT_ROOT, CONTENT_DIR, SOURCE_FOLDER };
	}

	protected Composite createTopLevelComposite(Composite parent) {
		Composite top = super.createTopLevelComposite(parent);
		synchHelper.synchText(text(top, "Java source folder:"), SOURCE_FOLDER, null);
		return top;
	}
}
