package com.tf.cvcalc.doc;

import com.tf.calc.doc.EditableCalcDocument;

/**
 * A book; a new one holds one editable document.
 */
public class CalcBook extends CalcDocumentSet {
	public CalcBook() {
		// Document 0 is editable, as the casts in CalcActionTask require.
		documents.add(new EditableCalcDocument());
	}
}
