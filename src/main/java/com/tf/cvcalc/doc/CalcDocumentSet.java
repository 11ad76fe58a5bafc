package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents of a book.
 */
public class CalcDocumentSet {
	protected final List<CalcDocument> documents = new ArrayList<>();

	public CalcDocument getDocument(int index) {
		return documents.get(index);
	}

	public int getDocumentCount() {
		return documents.size();
	}
}
