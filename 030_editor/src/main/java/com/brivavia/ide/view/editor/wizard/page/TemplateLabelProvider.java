/*
 * Labels the template tree: a group shows its name with the "Folder" image, a provider shows
 * getDesc, and any other element shows empty text. Every element that is not a group, including
 * each provider, gets the "NoJavaScript" image.
 */
package com.brivavia.ide.view.editor.wizard.page;

import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.extension.provider.IDoradoExtensionStentilProvider;
import com.brivavia.ide.view.editor.wizard.model.StencilGroup;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

final class TemplateLabelProvider extends LabelProvider {
	private StencilTemplatePage page;

	TemplateLabelProvider(StencilTemplatePage page) {
		this.page = page;
	}

	public final String getText(Object element) {
		if (element instanceof IDoradoExtensionStentilProvider) {
			return ((IDoradoExtensionStentilProvider) element).getDesc();
		}
		if (element instanceof StencilGroup) {
			return ((StencilGroup) element).getName();
		}
		return "";
	}

	public final Image getImage(Object element) {
		return element instanceof StencilGroup ? DoradoImages.getImage("Folder") : DoradoImages
				.getImage("NoJavaScript");
	}
}
