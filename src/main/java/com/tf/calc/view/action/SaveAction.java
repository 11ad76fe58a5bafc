/*
 * Saves the active window's book to the path stored as "String Path" in its view properties, and
 * does nothing until such a path is set. prepareSave first renames the existing file aside. save
 * then writes through a SaveFilter, on a new thread unless "boolean ASync" is false. Only after a
 * successful write does it store the path and register it, normalized, with the application.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcFrame;
import com.tf.common.debug.DebugLogger;
import com.tf.common.debug.LogCategory;
import com.tf.cvcalc.doc.CalcBook;
import com.tf.cvcalc.doc.filter.SaveFilter;
import com.tf.cvcalc.doc.util.FileNames;
import com.tf.io.XFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import javax.swing.AbstractAction;

/**
 * Saves books.
 */
public class SaveAction extends AbstractAction {
	public static final SaveAction INSTANCE = new SaveAction();

	public void actionPerformed(ActionEvent e) {
		CalcFrame frame = CalcFrame.getActive();
		String path = frame.getBookView().getProperties().getString("String Path", null);
		if (path != null) {
			prepareSave(frame.getBook(), path);
			save(frame, new SaveFilter(frame.getBook(), new XFile(path)), 0, false,
					frame.getBookView().getProperties().getBoolean("boolean ASync", true), 0);
		}
	}

	public static void prepareSave(CalcBook book, String path) {
		// For example "book.tf" becomes "book.tf.bak".
		new File(path).renameTo(new File(path + ".bak"));
	}

	public static void save(CalcFrame frame, SaveFilter filter, int type, boolean flag, boolean async, int mode) {
		Runnable write = () -> {
			try {
				filter.write();
				String path = filter.getFile().getPath();
				frame.getBookView().getProperties().put("String Path", path);
				frame.getApplication().setPath(frame.getBook(), FileNames.normalize(path));
			} catch (IOException e) {
				// A failed write is only logged, and the stored and registered paths stay as they
				// were.
				DebugLogger.error(LogCategory.CALC, e.getMessage(), e);
			}
		};
		if (async) {
			new Thread(write).start();
		} else {
			write.run();
		}
	}
}
