// Stand-in for WTP's org.eclipse.wst.common.snippets.internal.palette.SnippetPaletteRoot (not served by any
// registry on this platform): the palette of snippet categories (drawers) and items (entries whose template is
// the snippet's text).
package org.eclipse.wst.common.snippets.internal.palette;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteTemplateEntry;

/** Root of the snippets palette. */
public class SnippetPaletteRoot extends PaletteRoot {
	/** Adds a category drawer. */
	public PaletteDrawer addCategory(String label, String description) {
		PaletteDrawer drawer = new PaletteDrawer(label);
		drawer.setDescription(description);
		add(drawer);
		return drawer;
	}

	/** Adds a snippet to a category; its template is the text it inserts. */
	public PaletteTemplateEntry addItem(PaletteDrawer category, String label, String description, String content) {
		PaletteTemplateEntry item = new PaletteTemplateEntry(label, description, content, null, null);
		category.add(item);
		return item;
	}
}
