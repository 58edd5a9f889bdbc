/*
 * Lets a container accept palette entries one at a time.
 */
package com.brivavia.ide.common.editor.palette;

import org.eclipse.gef.palette.PaletteEntry;

public interface IPaletteEntryProvider {

	void addEntry(PaletteEntry entry);
}
