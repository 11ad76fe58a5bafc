/*
 * An inclusive rectangle of cells that supports a containment test and a union.
 */
package com.tf.cvcalc.doc;

/**
 * A rectangle of cells, zero-based and inclusive.
 */
public record CellSelection(int firstRow, int firstCol, int lastRow, int lastCol) {
	public boolean contains(int row, int col) {
		return row >= firstRow && row <= lastRow && col >= firstCol && col <= lastCol;
	}

	/**
	 * Gives the bounding rectangle, which can include cells that lie in neither part: (1, 1, 4, 2)
	 * with (6, 3, 6, 3) gives (1, 1, 6, 3).
	 */
	public CellSelection union(CellSelection other) {
		return new CellSelection(Math.min(firstRow, other.firstRow), Math.min(firstCol, other.firstCol),
				Math.max(lastRow, other.lastRow), Math.max(lastCol, other.lastCol));
	}
}
