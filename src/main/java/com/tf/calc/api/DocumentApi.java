package com.tf.calc.api;

import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.action.PrintAction;
import com.tf.calc.view.action.SaveAction;
import com.tf.calc.view.util.MessageDialogs;
import com.tf.common.api.IApplication;
import com.tf.common.api.ViewApi;
import com.tf.common.util.ResourceStrings;
import com.tf.cvcalc.api.BaseDocumentApi;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcBook;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CalcDocumentSet;
import com.tf.cvcalc.doc.filter.SaveFilter;
import com.tf.cvcalc.view.BookFrame;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import javax.swing.JOptionPane;

/**
 * Calc document API.
 * 
 * ex) DocumentApi creates BookViewApi.
 *
 */
public class DocumentApi extends BaseDocumentApi {
	public DocumentApi(IApplication application, CalcDocumentSet document) {
		super(application, document);
	}

	/**
	 * factory method for the book view API
	 * @param document
	 */
	protected ViewApi createBookView(CalcDocument document) {
		// Each call creates a new BookViewApi for the given document; the result is not cached.
		return new BookViewApi(application, document);
	}

	/**
	 * save
	 * @param saveType
	 */
	public void save(int saveType) throws IOException {
		SaveAction.INSTANCE.actionPerformed(null);
	}

	/**
	 * this is "Save As". 
	 * 
	 * @param path
	 * @param saveType
	 */
	public void saveAs(String path, int saveType) throws IOException {
		// The application object is expected to be the CalcFrame, and this method fails on the
		// cast if it is not.
		CalcFrame ui = (CalcFrame) application;
		String normalizedPath = com.tf.cvcalc.doc.util.FileNames.normalize(path);

		String savedPath = ui.getBookView().getProperties().getString("String Path", null);
		CalcApplication calcApp = ui.getApplication();
		CalcBook book = calcApp.getOpenBook(normalizedPath);
		// A different book that is already open under the target path blocks the save. The user
		// sees a message and nothing is written.
		if (book != null && !book.equals(ui.getBook()) && calcApp.isOpen(normalizedPath)) {
			// need to display the message that this file name is
			// already in use.
			MessageDialogs.show(ResourceStrings.getString("SAVE_ERROR_CONFLICT_FILENAME"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// The stored path is compared with the raw argument, ignoring case, and prepareSave runs
		// only on a match. The normalized path is used only for the open-book check above.
		boolean samePath = (savedPath != null) && savedPath.equalsIgnoreCase(path);
		if (samePath) {
			SaveAction.prepareSave(ui.getBook(), path);			
		}
		
		SaveFilter filter = new SaveFilter(ui.getBook(), new XFile(path));
		filter.setSaveType(saveType);
		try {
			// If the temp file cannot be created, the error is logged and reaches the caller.
			filter.setTempFile(File.createTempFile("openapi_", ".tmp"));
		} catch (IOException e) {
			com.tf.common.debug.DebugLogger.error(com.tf.common.debug.LogCategory.CALC, e.getMessage(), e);
			throw e;
		}
		// Asynchronous saving is used unless the view's properties turn it off.
		SaveAction.save(ui, filter, saveType, false, 
				ui.getBookView().getProperties().getBoolean("boolean ASync", true), 2);
	}

	/**
	 * print
	 */
	public void printBook(int dpi) throws IOException {		
		PrintAction.INSTANCE.print((BookFrame) application);
	}
	
	/**
	 * To decide if it has a redo
	 * @return boolean.
	 */
	public boolean hasRedo() {
		return ((CalcFrame) application).getActiveUndoManager().canRedo();		
	}
	
	/**
	 * To decide if it has a undo
	 * @return boolean.
	 */
	public boolean hasUndo() {
		return ((CalcFrame) application).getActiveUndoManager().canUndo();		
	}

	/**
	 * To redo
	 */
	public void redoSteps(int steps) {
		CalcFrame ui = (CalcFrame)application;
		
		// The loop stops early once nothing is left to redo, so a large step count is harmless.
		// The view repaints once at the end.
		for (int i = 0; i < steps && ui.getActiveUndoManager().canRedo(); i++)
        	ui.getActiveUndoManager().redo();
        ui.getBookView().repaint();
	}

	/**
	 * To undo
	 */
	public void undoSteps(int steps) {
		CalcFrame ui = (CalcFrame)application;
		// The loop stops once the undo history is empty; the repaint happens a single time after
		// all steps.
		for (int i = 0; i < steps && ui.getActiveUndoManager().canUndo(); i++)
        	ui.getActiveUndoManager().undo();
        ui.getBookView().repaint();
	}

	public void openFormatDialog(){
		getContext().getDialogs().showFormatDialog();
	}

	public void openStyleDialog() {
		getContext().getDialogs().showStyleDialog();
	}
	public void openOptionsDialog() {
		getContext().getDialogs().showOptionsDialog();
	}
}
