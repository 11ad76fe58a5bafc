/*
 * Makes a settings change undoable by taking snapshots of the document's whole values map before
 * and after the change. Undo and redo replace the map's contents with the matching snapshot, then
 * refresh the view as the two flags ask. recordBefore must run before any undo and recordAfter
 * before any redo. end must be called first, because CompoundEdit refuses both operations while
 * the edit is still in progress.
 */
package com.tf.calc.view.undo;

import com.tf.calc.doc.EditableCalcDocument;
import com.tf.calc.view.CalcSheetView;
import com.tf.cvcalc.doc.DirtyRange;
import com.tf.cvcalc.doc.SheetRange;

import java.util.HashMap;
import java.util.Map;
import javax.swing.undo.CompoundEdit;

/**
 * An undoable change of settings: the document's values before and after it.
 */
public class SettingsUndoEdit extends CompoundEdit {
	private final String name;
	private final CalcSheetView view;
	private final EditableCalcDocument document;
	private final DirtyRange range;
	private final boolean clearCache;
	private final boolean clearLayout;
	private Map<String, Object> before;
	private Map<String, Object> after;

	public SettingsUndoEdit(String name, CalcSheetView view, EditableCalcDocument document, SheetRange range,
			boolean clearCache, boolean clearLayout) {
		this.name = name;
		this.view = view;
		this.document = document;
		this.range = new DirtyRange(range.getSheet(), range.getSelection());
		this.clearCache = clearCache;
		this.clearLayout = clearLayout;
	}

	public void recordBefore() {
		before = new HashMap<>(document.getValues());
	}

	public void recordAfter() {
		after = new HashMap<>(document.getValues());
	}

	public void undo() {
		super.undo();
		restore(before);
	}

	public void redo() {
		super.redo();
		restore(after);
	}

	private void restore(Map<String, Object> values) {
		// Clearing first also drops keys added after the snapshot, and it reverts changes anywhere
		// in the document, not only those within the range.
		document.getValues().clear();
		document.getValues().putAll(values);
		if (clearCache) {
			view.clearCache(range);
		}
		if (clearLayout) {
			view.clearAll(range);
		}
	}

	// UndoManager undoes only significant edits
	public boolean isSignificant() {
		// CompoundEdit on its own would report false here, since no child edits are ever added.
		return true;
	}

	public String getPresentationName() {
		return name;
	}
}
