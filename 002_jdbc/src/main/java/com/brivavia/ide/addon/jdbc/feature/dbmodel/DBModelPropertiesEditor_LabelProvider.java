package com.brivavia.ide.addon.jdbc.feature.dbmodel;

import com.brivavia.ide.addon.jdbc.feature.dbmodel.properties.DBModelPropertiesLabelProvider;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

/**
 * A new label provider is built for every cell update. Elements must be EObjects or the cast
 * fails, and a null image clears the cell's current image.
 */
public class DBModelPropertiesEditor_LabelProvider extends CellLabelProvider {
	@Override
	public void update(ViewerCell cell) {
		EObject eObject = (EObject) cell.getElement();
		DBModelPropertiesLabelProvider provider=new DBModelPropertiesLabelProvider();
		String text=provider.getText(eObject);
		cell.setText(text);
		Image image=provider.getImage(eObject);
		if(image!=null){
			cell.setImage(image);
		}else{
			cell.setImage(null);
		}
	}

}
