/*
 * Labels the rows of a data-type tree. update fills each cell from getText and getImage before the
 * styled superclass runs. Model files named "base" or ending in "model.xml" get a data-type-folder
 * icon, a file named "Jar" gets a jar icon, and other files get a folder icon. DoradoModel,
 * BaseDataType and all remaining elements each map to a fixed key, so getImage never returns null.
 */
package com.brivavia.ide.model.editor.provider;

import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.editor.IDoradoLabelProvider;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.DoradoModel;
import com.brivavia.ide.model.editor.model.IDoradoModel;
import com.brivavia.ide.model.editor.model.ModelFile;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class DataTypeTreeItemLabelProvider extends StyledCellLabelProvider {

	public DataTypeTreeItemLabelProvider(IDoradoLabelProvider dorado7LabelProvider) {
		super();
	}

	/**
	 * Any element not matched by an earlier branch, including a plain EObject, gets the plain
	 * "DataType" icon.
	 */
	public Object getImage(Object object) {
		if (object instanceof ModelFile) {
			if (((ModelFile) object).getName().endsWith("model.xml")||((ModelFile) object).getName().equals("base")) {
				return DoradoImages.getImage("DataTypeFileFolder");
			} else if (((ModelFile) object).getName().equals("Jar")) {
				return DoradoImages.getImage("Jar");
			} else {
				return DoradoImages.getImage("Folder");
			}
		} else if (object instanceof DoradoModel) {
			return DoradoImages.getImage("JarDataType");
		} else if (object instanceof BaseDataType) {
			return DoradoImages.getImage("BaseDataType");
		} else {
			return DoradoImages.getImage("DataType");
		}
	}


	/**
	 * BaseDataType is checked before IDoradoModel, so it is named from the "name" attribute of its
	 * wrapped object rather than through getName.
	 */
	public String getText(Object object) {
		if (object instanceof ModelFile) {
			return ((ModelFile) object).getName();
		} else if(object instanceof BaseDataType) {
			return (String) DoradoECoreUtils.eGet(((BaseDataType)object).getObject(),"name");
		} else if (object instanceof IDoradoModel){
			return ((IDoradoModel)object).getName();
		}
		return (String) DoradoECoreUtils.eGet(object,"name");
	}

	/**
	 * Text and image go in before super.update so the styling applies to the final cell.
	 */
	@Override
	public void update(ViewerCell cell) {
		Object object=cell.getElement();
		cell.setText(getText(object));
		cell.setImage((Image) getImage(object));
		super.update(cell);
	}
}
