/*
 * Pairs a sheet index with a cell rectangle on that sheet; both are fixed at construction.
 */
package com.tf.cvcalc.doc;

public class SheetRange {
	private final int sheet;
	private final CellSelection selection;

	public SheetRange(int sheet, CellSelection selection) {
		this.sheet = sheet;
		this.selection = selection;
	}

	public int getSheet() {
		return sheet;
	}

	public CellSelection getSelection() {
		return selection;
	}
}
