/*
 * Value-column label provider for the view editor's property section. Only Property rows with
 * certain composite types take their image from the superclass, and rows that isBold flags get the
 * section's bold font.
 */
package com.brivavia.ide.view.editor.properties.tab.sections.provider;

import com.brivavia.dorado.idesupport.model.CompositeType;
import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicValueColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class ViewPropertiesClassicValueColumnLabelProvider extends PropertiesClassicValueColumnLabelProvider {

	public ViewPropertiesClassicValueColumnLabelProvider(IDoradoPropertySectionProvider page, ISelection treeSelection, DoradoRulesConfig config) {
		super(page, treeSelection, config);
	}

	@Override
	public Image getImage(Object element) {
		// Takes the superclass image only when the composite type's enum constant name, read
		// through the Enum cast, is "Fixed" or "Open". Every other case gets the section's default
		// image, including non-Property elements and a null composite type.
		if (element instanceof Property) {
			CompositeType type = ((Property) element).getCompositeType();
			if (type != null) {
				String name = ((Enum) type).name();
				if (name.equals("Fixed") || name.equals("Open")) {
					return super.getImage(element);
				} else {
					return section.getDefaultImage(element);
				}
			}
			return section.getDefaultImage(element);
		}
		return section.getDefaultImage(element);

	}
	
	public Font getFont(Object element){
		if (isBold(element)) {
			return section.getFont(SWT.BOLD);
		}
		return super.getFont(element);
	}


}
