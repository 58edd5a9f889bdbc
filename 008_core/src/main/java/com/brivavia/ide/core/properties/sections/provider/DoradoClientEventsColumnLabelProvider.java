/*
 * Label provider for the client-events column that marks events having a reference value on the
 * selected object. Such a row is drawn in the section's bold font and, under the dark theme, in
 * the highlight foreground. Both checks look the event up in eObject, which the superclass
 * constructor takes from the selection.
 */
package com.brivavia.ide.core.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.ClientEvent;
import com.brivavia.ide.core.IDoradoColorConstants;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.properties.IDoradoPropertyProvider;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public class DoradoClientEventsColumnLabelProvider extends DoradoColumnLabelProvider{

	public IDoradoPropertyProvider section;

	
	public DoradoClientEventsColumnLabelProvider(IDoradoPropertyProvider section,ISelection selection, DoradoRulesConfig config) {
		super(selection, config);
		this.section=section;
	}
	
	public Color getForeground(Object element) {
		if(DoradoPlatformUtil.isDoradoDarkTheme()){
			// element is cast to ClientEvent, so every row of this column must be a ClientEvent.
			// Any non-null reference value selects the highlight, while null falls through to the
			// default colour.
			String referenceValue = DoradoECoreUtils.getEventRefercenceValue(eObject,(ClientEvent) element);
			if(referenceValue!=null){
				return IDoradoColorConstants.Property_Forground_Highlight_Dark;
			}
		}
		return super.getForeground(element);
	}
	
	@Override
	public Font getFont(Object element) {
		try {
			if(DoradoECoreUtils.getEventRefercenceValue(eObject,(ClientEvent) element)!=null){
				return section.getFont(SWT.BOLD);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return super.getFont(element);
	}
	
	
	
}
