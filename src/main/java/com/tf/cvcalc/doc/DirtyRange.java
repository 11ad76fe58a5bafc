/*
 * A SheetRange passed to the sheet view's refresh methods.
 */
package com.tf.cvcalc.doc;

public class DirtyRange extends SheetRange {
	public DirtyRange(int sheet, CellSelection selection) {
		super(sheet, selection);
	}
}
