/*
 * Labels the page-one tree. IResource roots show their path with a fixed image, and JdbcNode
 * children show their name with an image looked up by their type string through ProjectUtils.
 */
package com.brivavia.ide.addon.jdbc.feature.dataType;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.feature.project.ProjectUtils;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class Wizard_GeneratePropertyDefs_Page1_CellLabelProvider  extends CellLabelProvider {
	public void update(ViewerCell cell){
		Image image=null;
		// Defaults leave any element of another type with empty text and no image.
		String text="";
		Object element=cell.getElement();
		if(element instanceof IResource){
			image=ImageFactory.getImage("Root_DBModel");
			IResource resource=(IResource)element;
			text=resource.getPath();
		}else if(element instanceof JdbcNode){
			JdbcNode node=(JdbcNode)element;
			String eClassName=node.getType();
			image=ProjectUtils.getImage(eClassName);
			text=node.getName();
		}
		cell.setText(text);
		cell.setImage(image);
	}
}
