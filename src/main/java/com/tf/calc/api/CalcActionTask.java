package com.tf.calc.api;

import com.tf.calc.doc.EditableCalcDocument;
import com.tf.calc.view.CalcFrame;
import com.tf.common.api.ActionTask;
import com.tf.common.api.IApplication;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.SheetRange;

/**
 * Selects its target: a range on its sheet, the range of a name, or the rectangle covering the
 * ranges of several names. Unknown names are skipped; with none known nothing changes.
 */
public class CalcActionTask implements ActionTask {
	/**
	 * Set by the range constructor only; range and names are never both set.
	 */
	private final IApplication view;
	private final CalcDocument document;
	private final SheetRange range;
	private final String[] names;

	public CalcActionTask(IApplication view, CalcDocument document, SheetRange range) {
		this.view = view;
		this.document = document;
		this.range = range;
		this.names = null;
	}

	public CalcActionTask(IApplication view, CalcDocument document, String name) {
		this(view, document, new String[] { name });
	}

	public CalcActionTask(IApplication view, CalcDocument document, String[] names) {
		this.view = view;
		this.document = document;
		this.range = null;
		this.names = names;
	}

	/**
	 * Requires a CalcFrame view and an EditableCalcDocument, or the casts below throw
	 * ClassCastException.
	 */
	public void run() {
		CellSelection target = null;
		if (range != null) {
			// Makes the range's sheet the active one first, since settings read the active sheet
			// through SheetLocator.
			document.getValues().put("sheetIndex", range.getSheet());
			target = range.getSelection();
		} else {
			for (String name : names) {
				CellSelection named = document.getName(name);
				if (named != null) {
					// Each known name widens the target to the smallest rectangle holding both,
					// cells between included.
					target = target == null ? named : target.union(named);
				}
			}
			// No known name: selection and view stay as they were.
			if (target == null) {
				return;
			}
		}
		((EditableCalcDocument) document).setSelection(target);
		((CalcFrame) view).getBookView().repaint();
	}
}
