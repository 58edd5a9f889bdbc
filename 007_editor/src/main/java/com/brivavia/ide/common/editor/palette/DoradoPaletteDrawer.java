package com.brivavia.ide.common.editor.palette;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;

/**
 * Collects the entries of one palette category before the shown drawer is built from them; the
 * entries are kept aside, not as children, so they can join that drawer.
 */
public class DoradoPaletteDrawer extends PaletteDrawer {
	private List entries = new ArrayList();

	public DoradoPaletteDrawer(String name) {
		super(name);
	}

	public String getName() {
		return getLabel();
	}

	public void addEntry(PaletteEntry entry) {
		entries.add(entry);
	}

	public List getEntries() {
		return entries;
	}
}
