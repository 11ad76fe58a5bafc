package com.tf.cvcalc.doc;

import java.util.HashMap;
import java.util.Map;

/**
 * The open books by the normalized path they were saved under.
 */
public class CalcApplication {
	private final Map<String, CalcBook> books = new HashMap<>();

	public CalcBook getOpenBook(String path) {
		return books.get(path);
	}

	public boolean isOpen(String path) {
		return books.containsKey(path);
	}

	public void setPath(CalcBook book, String path) {
		// Removes the book's earlier path first, so a book is listed under one path only; another
		// book already at this path is replaced.
		books.values().remove(book);
		books.put(path, book);
	}
}
