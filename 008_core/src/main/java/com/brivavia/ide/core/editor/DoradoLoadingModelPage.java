/*
 * Placeholder form page showing a wait message and a reload image in a decorated heading, and
 * reporting itself as an editor page through isEditor.
 */
package com.brivavia.ide.core.editor;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class DoradoLoadingModelPage extends FormPage {

	public DoradoLoadingModelPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		// The heading is styled only when the platform is not the latest Eclipse or the dark theme
		// is off; with both true the form stays blank.
		if((!DoradoPlatformUtil.isLatestEclipseVersion())||(!DoradoPlatformUtil.isDoradoDarkTheme())){
			FormToolkit toolkit = managedForm.getToolkit();
			toolkit.decorateFormHeading(form.getForm());
	        form.setText("Please wait while the editor finishes loading model...");
	        form.setImage(DoradoImages.getImage("Reload"));
		}
	}

	public boolean isEditor() {
		return true;
	}
}
