package com.tf.calc.view.action;

import com.tf.calc.view.CalcFrame;
import com.tf.common.debug.DebugLogger;
import com.tf.common.debug.LogCategory;
import com.tf.cvcalc.doc.CalcBook;
import com.tf.cvcalc.doc.filter.SaveFilter;
import com.tf.cvcalc.doc.util.FileNames;
import com.tf.io.XFile;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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
		Path file = Paths.get(path);
		try {
			if (Files.exists(file)) {
				Files.copy(file, Paths.get(path + ".bak"), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			DebugLogger.error(LogCategory.CALC, e.getMessage(), e);
		}
	}

	public static void save(CalcFrame frame, SaveFilter filter, int type, boolean flag, boolean async, int mode) {
		Runnable write = () -> {
			try {
				filter.write();
				String path = filter.getFile().getPath();
				frame.getBookView().getProperties().put("String Path", path);
				frame.getApplication().setPath(frame.getBook(), FileNames.normalize(path));
			} catch (IOException e) {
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
