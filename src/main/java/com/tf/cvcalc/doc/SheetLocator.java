package com.tf.cvcalc.doc;

/**
 * The active sheet of a document: the book-level value "sheetIndex", 0 when unset.
 */
public class SheetLocator {
	public static int locate(CalcDocument document) {
		Object index = document.getValues().get("sheetIndex");
		// A non-Number throws ClassCastException; the Byte that SettingsFacade stores works.
		return index == null ? 0 : ((Number) index).intValue();
	}
}
