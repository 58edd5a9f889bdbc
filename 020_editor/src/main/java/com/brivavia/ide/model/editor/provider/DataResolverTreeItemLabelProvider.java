/*
 * Labels the rows of a data-resolver tree in a JFace viewer. update fills each cell from getText
 * and getImage before the styled superclass runs. Model files show their name with a folder-style
 * icon. EObjects and IDoradoModel wrappers take their name from the model, and their icon key
 * comes from the "type" attribute.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.model.IDoradoModel;
import com.brivavia.ide.model.editor.model.ModelFile;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class DataResolverTreeItemLabelProvider extends StyledCellLabelProvider{

	public DataResolverTreeItemLabelProvider(IDoradoLabelProvider dorado7LabelProvider) {
		super();
	}

	/**
	 * Because EObject is tested first, an element that is also an IDoradoModel goes through the
	 * EObject branch. A type value "direct" becomes the key "DirectDataResolver". Unmatched
	 * elements get null.
	 */
	public Object getImage(Object object) {
		if (object instanceof ModelFile) {
			if (((ModelFile) object).getName().endsWith("model.xml")) {
				return DoradoImages.getImage("DataTypeFileFolder");
			} else {
				return DoradoImages.getImage("Folder");
			}
		} else if (object instanceof EObject) {
			String type=(String)DoradoECoreUtils.eGet(object, "type");
			return DoradoImages.getImage(StringUtils.capitalize(type)+"DataResolver");
		} else if (object instanceof IDoradoModel) {
			String type=(String)DoradoECoreUtils.eGet(((IDoradoModel)object).getObject(), "type");
			return DoradoImages.getImage(StringUtils.capitalize(type)+"DataResolver");
		}
		return null;
	}


	/**
	 * Non-file, non-model elements are named through their "name" attribute.
	 */
	public String getText(Object object) {
		if (object instanceof ModelFile) {
			return ((ModelFile) object).getName();
		} else if (object instanceof IDoradoModel) {
			return ((IDoradoModel)object).getName();
		}
		return (String) DoradoECoreUtils.eGet(object, "name");
	}

	/**
	 * Setting text and image first lets super.update apply its styling to the finished cell.
	 */
	@Override
	public void update(ViewerCell cell) {
		Object object=cell.getElement();
		cell.setText(getText(object));
		cell.setImage((Image) getImage(object));
		
		super.update(cell);
	}
	
}
