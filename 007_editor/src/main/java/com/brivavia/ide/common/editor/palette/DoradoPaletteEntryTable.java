/*
 * Lazily created, process-wide single instance holding a public Vector of labels. It can add,
 * remove and test labels but has no clear. Duplicates are kept and contain compares with equals.
 */
package com.brivavia.ide.common.editor.palette;

import java.util.Vector;

public class DoradoPaletteEntryTable {
	public static DoradoPaletteEntryTable doradoPaletteEntryTable;
	public Vector vector = new Vector();
	private DoradoPaletteEntryTable() {
		
	}
	
	public static DoradoPaletteEntryTable getInstance() {
		if (doradoPaletteEntryTable == null) {
			doradoPaletteEntryTable = new DoradoPaletteEntryTable();
		}
		return doradoPaletteEntryTable;
	}
	
	public void add(String label) {
		vector.add(label);
	}
	
	public void remove(String label) {
		vector.remove(label);
	}
	
	public boolean contain(String label) {
		return vector.contains(label);
	}
}
