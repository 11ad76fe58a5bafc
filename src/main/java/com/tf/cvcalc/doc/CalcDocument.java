/*
 * Keeps a sheet document's settings in one flat map whose keys the static helpers build, alongside
 * the named ranges and the selection.
 */
package com.tf.cvcalc.doc;

import java.util.HashMap;
import java.util.Map;

/**
 * One sheet document: its settings, its selection and its defined names.
 */
public class CalcDocument {
	private final Map<String, Object> values = new HashMap<>();
	private final Map<String, CellSelection> names = new HashMap<>();
	protected CellSelection selection;

	/**
	 * sheetKey(1, "zoom") gives "1!zoom" and cellKey(0, 3, 2, "precision") gives
	 * "0!3,2!precision"; book-level values use bare names.
	 */
	public static String sheetKey(int sheet, String name) {
		return sheet + "!" + name;
	}

	public static String cellKey(int sheet, int row, int col, String name) {
		return sheet + "!" + row + "," + col + "!" + name;
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public CellSelection getSelection() {
		return selection;
	}

	public void defineName(String name, CellSelection range) {
		names.put(name, range);
	}

	public CellSelection getName(String name) {
		return names.get(name);
	}
}
