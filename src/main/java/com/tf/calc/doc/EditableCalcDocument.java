package com.tf.calc.doc;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CellSelection;

/**
 * A document whose selection can be changed.
 */
public class EditableCalcDocument extends CalcDocument {
	/**
	 * Null clears the selection; the sheet view then shows no cell selected.
	 */
	public void setSelection(CellSelection selection) {
		this.selection = selection;
	}
}
