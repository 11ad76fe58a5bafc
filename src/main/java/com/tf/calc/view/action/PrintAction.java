/*
 * Sends the grid of a CalcFrame's sheet view to a printer job in JTable's normal print mode, with
 * no header or footer text and no print dialog.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcFrame;
import com.tf.cvcalc.view.BookFrame;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import javax.swing.JTable;

/**
 * Prints the sheet through the default printer.
 */
public class PrintAction {
	public static final PrintAction INSTANCE = new PrintAction();

	public void print(BookFrame view) throws IOException {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(((CalcFrame) view).getBookView().getSheetView().getPrintable(JTable.PrintMode.NORMAL, null, null));
		try {
			job.print();
		} catch (PrinterException e) {
			// Printer failures are rethrown as IOException, so callers handle one exception type.
			throw new IOException(e);
		}
	}
}
