package com.brivavia.ide.core.fashion.theme;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.themes.IThemeManager;

/**
 * Paints a gradient behind the tree rows that subclasses pick with shouldApplyGradient (e.g.
 * container nodes). The colours come from the current workbench theme (the tab colours), so the
 * rows follow a theme change. Selected rows keep the normal selection background.
 */
public class GradientDrawer {
	private static final String GRADIENT_START = "org.eclipse.ui.workbench.INACTIVE_TAB_BG_START";
	private static final String GRADIENT_END = "org.eclipse.ui.workbench.INACTIVE_TAB_BG_END";
	private final IThemeManager themeManager;

	public GradientDrawer(IThemeManager themeManager, TreeViewer treeViewer) {
		this.themeManager = themeManager;
		treeViewer.getTree().addListener(SWT.EraseItem, new Listener() {
			public void handleEvent(Event event) {
				if ((event.detail & SWT.SELECTED) == 0 && event.item != null && event.item.getData() != null
						&& shouldApplyGradient(event)) {
					paintGradient(event);
				}
			}
		});
	}

	/**
	 * Whether the row of the erase event gets the gradient.
	 */
	protected boolean shouldApplyGradient(Event event) {
		return true;
	}

	private void paintGradient(Event event) {
		Tree tree = (Tree) event.widget;
		ColorRegistry colors = themeManager.getCurrentTheme().getColorRegistry();
		Color start = colors.get(GRADIENT_START);
		Color end = colors.get(GRADIENT_END);
		if (start == null) {
			start = getColor(colors, GRADIENT_START, new RGB(225, 235, 250));
		}
		if (end == null) {
			end = tree.getBackground();
		}
		GC gc = event.gc;
		Color oldForeground = gc.getForeground();
		Color oldBackground = gc.getBackground();
		Rectangle area = tree.getClientArea();
		gc.setForeground(start);
		gc.setBackground(end);
		// A single-column tree gets the whole row; with columns each cell gets its own part, and
		// the last one reaches the right edge.
		if (tree.getColumnCount() <= 1) {
			gc.fillGradientRectangle(area.x, event.y, area.width, event.height, true);
		} else {
			int width = event.index == tree.getColumnCount() - 1 ? area.x + area.width - event.x : event.width;
			gc.fillGradientRectangle(event.x, event.y, width, event.height, true);
		}
		gc.setForeground(oldForeground);
		gc.setBackground(oldBackground);
		event.detail &= ~SWT.BACKGROUND;
	}

	private static Color getColor(ColorRegistry colors, String key, RGB rgb) {
		String fallbackKey = key + ".dorado";
		if (!colors.hasValueFor(fallbackKey)) {
			colors.put(fallbackKey, rgb);
		}
		return colors.get(fallbackKey);
	}
}
