/*
 * An ordered list of documents addressed by zero-based index, which subclasses fill.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

public class CalcDocumentSet {
	protected final List<CalcDocument> documents = new ArrayList<>();

	public CalcDocument getDocument(int index) {
		return documents.get(index);
	}

	public int getDocumentCount() {
		return documents.size();
	}
}
