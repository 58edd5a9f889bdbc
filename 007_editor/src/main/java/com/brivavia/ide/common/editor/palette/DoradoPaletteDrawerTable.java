/*
 * Lazily created, process-wide single instance wrapping a public Vector of labels. Duplicates are
 * kept, remove drops only the first equal label, and contain compares with equals. Callers can
 * also change the vector directly.
 */
package com.brivavia.ide.common.editor.palette;

import java.util.Vector;

/**
 * 缓存用户点击的palette右键菜单信息
 *
 */
public class DoradoPaletteDrawerTable {
	public static DoradoPaletteDrawerTable doradoPaletteEntryTable;
	public Vector vector = new Vector();
	private DoradoPaletteDrawerTable() {
		
	}
	
	public static DoradoPaletteDrawerTable getInstance() {
		if (doradoPaletteEntryTable == null) {
			doradoPaletteEntryTable = new DoradoPaletteDrawerTable();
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
	
	public void clear() {
		vector.clear();
	}
}
