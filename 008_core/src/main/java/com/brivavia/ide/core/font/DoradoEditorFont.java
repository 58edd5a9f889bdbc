package com.brivavia.ide.core.font;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Shell;

public class DoradoEditorFont {
	/**
	 * Builds a new Font on each call, which the caller must dispose; only the default font's name
	 * is reused.
	 */
	public static Font getFont(int fontSize, int style) {
		Font font=JFaceResources.getFontRegistry().getBold("org.eclipse.jface.defaultfont"); //$NON-NLS-1$
		// Sizes are given for Mac OS X; other platforms get one point less, so 10 becomes 9.
		if (!Platform.getOS().equals(Platform.OS_MACOSX)) {
			fontSize--; 
		}
		FontData fd = new FontData();
		fd.setStyle(style);
		fd.setHeight(fontSize);
        String fontName = font.getFontData()[0].getName();
        // This one default font name is replaced with Tahoma.
        if(fontName.equals("宋体")){
        	fontName = "Tahoma";
        }
        fd.setName(fontName);
		return new Font(null, fd);
	}
	public static FontData[] getFontData(FontData[] originalData, int additionalStyle) {
		return getFontData(originalData, additionalStyle, 0);
	}
	/**
	 * fontSize 0 or below keeps each entry's own height; style bits are OR'ed, so existing bits
	 * remain.
	 */
	public static FontData[] getFontData(FontData[] originalData, int additionalStyle, int fontSize) {
		FontData[] styleData = new FontData[originalData.length];
		for (int i = 0; i < styleData.length; i++) {
			final FontData base = originalData[i];
			int height = base.getHeight();
			if (fontSize > 0) {
				height = fontSize;
			}
			styleData[i] = new FontData(base.getName(), height, base.getStyle() | additionalStyle);
		}
		return styleData;
	}
	public static Font getDefaultFont() {
        // A throwaway shell is used only to read a GC's font and is disposed before returning.
        Shell shell = new Shell(); 
        GC gc = new GC(shell); 
        Font font = gc.getFont(); 
        gc.dispose();
        shell.dispose();
        return font;
	}
}
