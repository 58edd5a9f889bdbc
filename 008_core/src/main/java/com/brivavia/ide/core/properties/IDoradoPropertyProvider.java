/*
 * Declares what a property section supplies to the property table: row images and fonts, label
 * providers and editing support for the name and value columns, the row elements, and the rules
 * configuration.
 */
package com.brivavia.ide.core.properties;

import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.util.List;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public interface IDoradoPropertyProvider {
	
	public Image getImageFromElement(Object element);
	
	public Image getDefaultImage(Object element);
	
	/**
	 * style takes SWT font style bits; DoradoClientEventsColumnLabelProvider passes SWT.BOLD.
	 */
	public Font getFont(int style);
	
	public IBaseLabelProvider getPropertyNameColumnLabelprovider();
	
	public IBaseLabelProvider getPropertyValueColumnLabelProvider();
	
	public EditingSupport getPropertyValueEditingSupport();
	
	public EditingSupport getPropertyNameEditingSupport();

	public List getElements();
	
	public DoradoRulesConfig getConfig();
}
