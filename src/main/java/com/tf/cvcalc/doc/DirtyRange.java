package com.tf.cvcalc.doc;

/**
 * A range that a view redraws.
 */
public class DirtyRange extends SheetRange {
	public DirtyRange(int sheet, CellSelection selection) {
		super(sheet, selection);
	}
}
