/*
 * Displays a fixed grid of 100 rows by 26 columns whose selected cells come from the document
 * rather than from the table's selection model, and redraws after settings change.
 */
package com.tf.calc.view;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.DirtyRange;

import javax.swing.JTable;

/**
 * The grid of a sheet; its selected cells are the document's selection.
 */
public class CalcSheetView extends JTable {
	private static final int DEFAULT_WIDTH = 75;
	private final CalcDocument document;

	public CalcSheetView(CalcDocument document) {
		super(100, 26);
		this.document = document;
		// Keeps the preferred widths set in clearAll instead of fitting the columns to the
		// viewport.
		setAutoResizeMode(AUTO_RESIZE_OFF);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public boolean isCellSelected(int row, int column) {
		CellSelection selection = document.getSelection();
		return selection != null && selection.contains(row, column);
	}

	public void clearCache(DirtyRange range) {
		repaint();
	}

	public void clearAll(DirtyRange range) {
		CellSelection cells = range.getSelection();
		for (int col = cells.firstCol(); col <= cells.lastCol(); col++) {
			// Reads only the range's first row, for example "0!1,2!columnWidth" for column 2 of a
			// sheet-0 range that starts at row 1; an unset width gives 75.
			Object width = document.getValues().get(CalcDocument.cellKey(range.getSheet(), cells.firstRow(), col, "columnWidth"));
			getColumnModel().getColumn(col).setPreferredWidth(width == null ? DEFAULT_WIDTH : ((Number) width).intValue());
		}
		repaint();
	}
}
