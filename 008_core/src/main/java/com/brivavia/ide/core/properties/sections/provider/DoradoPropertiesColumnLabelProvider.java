/*
 * Adds a background highlight lookup for property rows. getHeightlightColor reads a highlight
 * level from the attribute's metadata in the rules config, or directly from a Property row. Level
 * 1 yields a highlight colour; every other level, and every other row type, yields null.
 */
package com.brivavia.ide.core.properties.sections.provider;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.ide.core.IDoradoColorConstants;
import com.brivavia.ide.core.config.DoradoAttributeMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.internal.platform.DoradoPlatformUtil;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.graphics.Color;

public class DoradoPropertiesColumnLabelProvider extends DoradoColumnLabelProvider{
	
	public DoradoPropertiesColumnLabelProvider(ISelection selection,
			DoradoRulesConfig config) {
		super(selection, config);

	}


	
	public Color getHeightlightColor(Object element) {
		
		if(element instanceof EAttribute){
			DoradoAttributeMeta attributeMeta = config.getMetaOfAttribute((EAttribute)element);
			// Attributes with no metadata in the rules config get no highlight.
			if(attributeMeta==null){
				return null;
			}
			if(attributeMeta==null){
				return null;
			}
			int highLight = attributeMeta.getHighlight();
			switch (highLight) {
			case 1:
				// The dark colour needs both the latest-Eclipse check and the dark theme; if
				// either fails, the light colour is returned.
				if(DoradoPlatformUtil.isLatestEclipseVersion() &&  DoradoPlatformUtil.isDoradoDarkTheme()){
					return IDoradoColorConstants.Property_Background_Highlight_Dark;
				}else{
					return IDoradoColorConstants.Property_Background_Highlight;
				}
				
			case 0:
				break;
			default:
				break;
			}
		}else if(element instanceof Property){
			int highLight = ((Property)element).getHighlight();
			switch (highLight) {
			case 1:
				if(DoradoPlatformUtil.isLatestEclipseVersion() &&  DoradoPlatformUtil.isDoradoDarkTheme()){
					return IDoradoColorConstants.Property_Background_Highlight_Dark;
				}else{
					return IDoradoColorConstants.Property_Background_Highlight;
				}
				
			case 0:
				break;
			default:
				break;
			}
		}
		return null;
	}
	
	
}
