/*
 * Value-column label provider for model properties that chooses the image by the property's
 * composite type and makes rows bold when the inherited isBold check says so.
 */
package com.brivavia.ide.model.editor.properties.tab.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.common.editor.properties.sections.IDoradoPropertySectionProvider;
import com.brivavia.ide.common.editor.properties.sections.provider.PropertiesClassicValueColumnLabelProvider;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class ModelPropertiesClassicValueColumnLabelProvider extends PropertiesClassicValueColumnLabelProvider {

	public ModelPropertiesClassicValueColumnLabelProvider(IDoradoPropertySectionProvider section, ISelection selection, DoradoRulesConfig config) {
		super(section, selection, config);
	}

	@Override
	public Image getImage(Object element) {
		// Only a Property whose composite type enum is named exactly "Fixed" or "Open" keeps the
		// inherited image; for example, a Fixed property uses super.getImage, while a null or
		// other composite type, or a non-Property element, gets the section's default image.
		if (element instanceof Property) {
			Enum compositeType = ((Property) element).getCompositeType();
			if (compositeType != null) {
				String typeName = compositeType.name();
				if (typeName.equals("Fixed") || typeName.equals("Open")) {
					return super.getImage(element);
				}
			}
		}
		return section.getDefaultImage(element);
	}

	/**
	 * Rows that isBold rejects use the inherited font.
	 */
	public Font getFont(Object element) {
		if (isBold(element))
			return section.getFont(SWT.BOLD);
		return super.getFont(element);
	}

}
