/*
 * Builds SWT fonts that take their face name from the JFace registry's bold default font and apply
 * the caller's style, and optionally its height. Each call creates a new Font, which under SWT
 * rules the caller owns and must dispose.
 */
package com.brivavia.ide.model.editor.font;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public class ModelEditorFont {
	public static Font getFont(int fontSize, int style){
		Font font = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT); 
	    FontData fd = new FontData();
	    fd.setHeight(fontSize);
	    fd.setStyle(style);
	    // Only the first FontData entry is read, so the new font uses just that face name.
	    String fontName = font.getFontData()[0].getName();
	    fd.setName(fontName);
	    return new Font(null, fd);
	}
	
	/**
	 * The height is never set here, so FontData keeps its own default height.
	 */
	public static Font getFont(int style){
		Font font = JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
	    FontData fd = new FontData();
	    fd.setStyle(style);
	    String fontName = font.getFontData()[0].getName();
	    fd.setName(fontName);
	    return new Font(null, fd);
	}
}
