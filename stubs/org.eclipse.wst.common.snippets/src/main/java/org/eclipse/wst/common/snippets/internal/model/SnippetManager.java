// Stand-in for WTP's org.eclipse.wst.common.snippets.internal.model.SnippetManager (not served by any registry
// on this platform): holds the snippets that plug-ins contribute (extension point
// org.eclipse.wst.common.snippets.SnippetContributions) as a palette.
package org.eclipse.wst.common.snippets.internal.model;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.wst.common.snippets.internal.palette.SnippetPaletteRoot;

/** The snippets of the workbench. */
public class SnippetManager {
	public static final String EXTENSION_POINT = "org.eclipse.wst.common.snippets.SnippetContributions";
	private static SnippetManager instance;
	private SnippetPaletteRoot root;

	public static synchronized SnippetManager getInstance() {
		if (instance == null)
			instance = new SnippetManager();
		return instance;
	}

	/** The palette of all contributed categories and items, read once. */
	public synchronized SnippetPaletteRoot getPaletteRoot() {
		if (root == null) {
			root = new SnippetPaletteRoot();
			for (IConfigurationElement category : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
				if (!"category".equals(category.getName()))
					continue;
				PaletteDrawer drawer = root.addCategory(category.getAttribute("label"), category.getAttribute("description"));
				for (IConfigurationElement item : category.getChildren("item")) {
					StringBuilder content = new StringBuilder();
					for (IConfigurationElement c : item.getChildren("content"))
						content.append(c.getValue() == null ? "" : c.getValue());
					root.addItem(drawer, item.getAttribute("label"), item.getAttribute("description"), content.toString());
				}
			}
		}
		return root;
	}
}
