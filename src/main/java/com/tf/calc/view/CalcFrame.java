/*
 * Builds a window that shows the first document of a book in a CalcBookView, with its own undo
 * manager and dialogs. A static field tracks the frame constructed or activated most recently.
 * Code that has no frame reference, such as SaveAction and MessageDialogs, reads that frame
 * through getActive.
 */
package com.tf.calc.view;

import com.tf.common.api.IDialogs;
import com.tf.common.util.ResourceStrings;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcBook;
import com.tf.cvcalc.view.BookFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.undo.UndoManager;

/**
 * The window of a book.
 */
public class CalcFrame extends BookFrame {
	/**
	 * Shared by all frames; it stays null until the first frame is constructed.
	 */
	private static CalcFrame active;
	private final CalcApplication application;
	private final CalcBook book;
	private final UndoManager undoManager = new UndoManager();
	private final CalcBookView bookView;
	private final IDialogs dialogs = new CalcDialogs(this);

	public CalcFrame(CalcApplication application, CalcBook book) {
		super(ResourceStrings.getString("APP_TITLE"));
		this.application = application;
		this.book = book;
		bookView = new CalcBookView(book.getDocument(0), undoManager);
		add(bookView);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(800, 600);
		// Set at once, so getActive works before the window is ever activated.
		active = this;
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				active = CalcFrame.this;
			}
		});
	}

	public static CalcFrame getActive() {
		return active;
	}

	public CalcBookView getBookView() {
		return bookView;
	}

	public CalcApplication getApplication() {
		return application;
	}

	public CalcBook getBook() {
		return book;
	}

	public UndoManager getActiveUndoManager() {
		return undoManager;
	}

	public IDialogs getDialogs() {
		return dialogs;
	}
}
