package com.tf.calc.view;

import com.tf.common.util.PropertyMap;
import com.tf.cvcalc.doc.CalcDocument;

import javax.swing.JScrollPane;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The view of a book: the sheet view in a scroll pane, with the view's properties.
 */
public class CalcBookView extends JScrollPane {
	private final CalcSheetView sheetView;
	private final UndoManager undoManager;
	/**
	 * Per-view keys such as "String Path" and "boolean ASync", which SaveAction reads.
	 */
	private final PropertyMap properties = new PropertyMap();

	public CalcBookView(CalcDocument document, UndoManager undoManager) {
		this.sheetView = new CalcSheetView(document);
		this.undoManager = undoManager;
		setViewportView(sheetView);
	}

	public CalcSheetView getSheetView() {
		return sheetView;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	/**
	 * The undo manager is the frame's own, so edits added here appear in the window's undo
	 * history.
	 */
	public void addEdit(UndoableEdit edit) {
		undoManager.addEdit(edit);
	}
}
