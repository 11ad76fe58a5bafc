package com.tf.calc.api;

import com.tf.calc.view.CalcFrame;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcBook;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CellSelection;

import java.io.IOException;

/**
 * Opens a window on a new book, uses the three APIs and saves the book to the path given, if any.
 */
public class Example {
	public static void main(String[] args) throws IOException {
		CalcBook book = new CalcBook();
		CalcFrame frame = new CalcFrame(new CalcApplication(), book);
		frame.setVisible(true);
		CalcDocument sheet = book.getDocument(0);
		// Rows 1 to 4 and columns 1 to 2, zero-based and inclusive.
		sheet.defineName("Totals", new CellSelection(1, 1, 4, 2));

		DocumentApi documentApi = new DocumentApi(frame, book);
		BookViewApi view = (BookViewApi) documentApi.getBookView(0);
		view.setAction("Totals");
		view.runAction();

		// Built after runAction, so it reads and writes the selection the action just made.
		WorkbookSettingsApi settings = new WorkbookSettingsApi(frame, sheet, sheet.getSelection());
		settings.setColumnWidth((short) 120);
		settings.setPrecision(2);
		settings.applySettings();

		// Without an argument the book is shown but not saved.
		if (args.length > 0) {
			documentApi.saveAs(args[0], 0);
		}
	}
}
