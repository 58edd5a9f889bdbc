package com.brivavia.ide.ui.navigator;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Labels of a view file's elements: the tag name, followed by the id when the element has one
 * (e.g. "DataGrid dataGridEmployee").
 */
public class DoradoViewFileLabelProvider extends LabelProvider {
	public String getText(Object element) {
		if (element instanceof Element) {
			Element e = (Element) element;
			String id = e.getAttribute("id");
			return StringUtils.isEmpty(id) ? e.getTagName() : e.getTagName() + " " + id;
		}
		return null;
	}

	public Image getImage(Object element) {
		return element instanceof Element ? PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT) : null;
	}
}
