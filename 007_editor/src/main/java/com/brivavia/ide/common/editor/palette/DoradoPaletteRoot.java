/*
 * Palette root type for Dorado editors, adding nothing to GEF's PaletteRoot.
 */
package com.brivavia.ide.common.editor.palette;

import org.eclipse.gef.palette.PaletteRoot;

public class DoradoPaletteRoot extends PaletteRoot {
}
