package com.tf.cvcalc.doc;

/**
 * Finds the active sheet of a document.
 */
public class SheetLocator {
	/**
	 * @return the book-level value "sheetIndex", 0 when unset
	 */
	public static int locate(CalcDocument document) {
		Object index = document.getValues().get("sheetIndex");
		return index == null ? 0 : ((Number) index).intValue();
	}
}
