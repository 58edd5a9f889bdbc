/*
 * Renders the value column of a property tree, optionally shading alternate top-level rows grey
 * when a plug-in preference is on. With the preference off, drawing is left to the inherited
 * update. With it on, update sets text and image from getText and getImage, and adds shading,
 * foreground and font only when the section provider exposes a Tree. getBackground lets a
 * highlight color win over the inherited background.
 */
package com.brivavia.ide.common.editor.properties.sections.provider;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;
import com.brivavia.ide.core.properties.sections.provider.DoradoPropertiesColumnLabelProvider;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class DoradoPropertiesValueColumnLabelProvider extends DoradoPropertiesColumnLabelProvider {
	/**
	 * Stays null when the two-argument constructor is used, and then update skips the shading
	 * branch, so those rows get only text and image.
	 */
	public IDoradoPropertyProvider section;
	public DoradoPropertiesValueColumnLabelProvider(IDoradoPropertyProvider section,ISelection selection,DoradoRulesConfig config){
		this(selection,config);
		this.section=section;
	}
	public DoradoPropertiesValueColumnLabelProvider(ISelection selection,DoradoRulesConfig config) {
		super(selection,config);
	}
	public void update(ViewerCell cell) {
		IPreferenceStore store=Activator.getDefault().getPreferenceStore();
		boolean showPianoKey=store.getBoolean("booleanpRropertyShowPianoKeys");
		if(showPianoKey){
			Object element = cell.getElement();
			cell.setText(getText(element));
			Image image=getImage(element);
			cell.setImage(image);
			if(section instanceof IDoradoPropertySectionProvider){
				Composite compoiste=((IDoradoPropertySectionProvider)section).getComposite();
				if(compoiste instanceof Tree){
					// shade every second row
					Widget currentItem=cell.getItem();
					// getItems returns only top-level items, so nested rows never match the
					// current item and are never shaded; among top-level rows, indices 1, 3, 5 and
					// so on get the grey background.
					TreeItem[] itemArr=((Tree)compoiste).getItems();
					for(int i=0;i<itemArr.length;i++){
						int isOdd=i%2;
						if(isOdd!=0){
							TreeItem item=itemArr[i];
							if(item==currentItem){
								ColorRegistry registry=JFaceResources.getColorRegistry();
								String key=DoradoPropertiesValueColumnLabelProvider.class.getName()+".pianoKeyBackground";
								// The registry creates the Color once under this class-scoped key
								// and owns it, so repeated cell updates reuse one color instead of
								// allocating a new one per cell.
								if(!registry.hasValueFor(key)){
									registry.put(key,new RGB(240,240,240));
								}
								cell.setBackground(registry.get(key));
							}
						}
					}
					cell.setForeground(getForeground(element));
					cell.setFont(getFont(element));
				}
			}
		}else{
			super.update(cell);
		}
	}
	public Color getBackground(Object element) {
		Color result=getHeightlightColor(element);
		if(result==null){
			return super.getBackground(element);
		}
		return result;
	}

}
