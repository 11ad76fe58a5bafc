/*
 * Builds a window's three settings dialogs as JOptionPane confirm dialogs on the book's first
 * document. Each dialog fills its controls from CalcSettings. Only on OK does confirm create a
 * WorkbookSettingsApi; the control values are then copied into it before applySettings. Cancelling
 * or closing a dialog changes nothing.
 */
package com.tf.calc.view;

import com.tf.calc.api.WorkbookSettingsApi;
import com.tf.common.api.IDialogs;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CalcSettings;
import com.tf.cvcalc.doc.CellSelection;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import static com.tf.common.util.ResourceStrings.getString;

/**
 * The dialogs of a window; each changes settings of the document's selection (cell A1 when
 * nothing is selected) when OK is pressed.
 */
public class CalcDialogs implements IDialogs {
	private final CalcFrame frame;

	public CalcDialogs(CalcFrame frame) {
		this.frame = frame;
	}

	private CalcDocument document() {
		return frame.getBook().getDocument(0);
	}

	/**
	 * Falls back to the single cell at row 0, column 0, so CalcSettings and the API never get a
	 * null selection.
	 */
	private CellSelection selection() {
		CellSelection selection = document().getSelection();
		return selection != null ? selection : new CellSelection(0, 0, 0, 0);
	}

	private WorkbookSettingsApi confirm(String title, Object... message) {
		int answer = JOptionPane.showConfirmDialog(frame, message, getString(title), JOptionPane.OK_CANCEL_OPTION);
		// The API is built after the dialog closes, from the document and selection of that
		// moment.
		return answer == JOptionPane.OK_OPTION ? new WorkbookSettingsApi(frame, document(), selection()) : null;
	}

	public void showFormatDialog() {
		CalcSettings settings = new CalcSettings(document(), selection());
		JSpinner precision = new JSpinner(new SpinnerNumberModel(settings.getPrecision(), 0, 15, 1));
		// Checked when the stored value reads 1, which a stored Boolean true also does.
		JCheckBox wrap = new JCheckBox(getString("WRAP_TEXT"), settings.getWordWrap() == 1);
		JCheckBox locked = new JCheckBox(getString("LOCKED"), settings.getLocked() == 1);
		WorkbookSettingsApi api = confirm("FORMAT_DIALOG", new JLabel(getString("DECIMAL_PLACES")), precision, wrap, locked);
		if (api != null) {
			api.setPrecision((Integer) precision.getValue());
			api.setWordWrap(wrap.isSelected());
			api.setLocked(locked.isSelected());
			api.applySettings();
		}
	}

	public void showStyleDialog() {
		JComboBox<String> style = new JComboBox<>(getString("FONT_STYLES").split(","));
		// The stored font style code is used as the item index, so FONT_STYLES must list its
		// styles in code order; code 2 selects the third item.
		style.setSelectedIndex(new CalcSettings(document(), selection()).getFontStyle());
		WorkbookSettingsApi api = confirm("STYLE_DIALOG", new JLabel(getString("FONT_STYLE")), style);
		if (api != null) {
			api.setFontStyle((byte) style.getSelectedIndex());
			api.applySettings();
		}
	}

	public void showOptionsDialog() {
		JCheckBox autoCalc = bookFlag("AUTO_CALC", "autoCalc");
		JCheckBox iterative = bookFlag("ITERATIVE", "iterative");
		JCheckBox recalcOnOpen = bookFlag("RECALC_ON_OPEN", "recalcOnOpen");
		WorkbookSettingsApi api = confirm("OPTIONS_DIALOG", autoCalc, iterative, recalcOnOpen);
		if (api != null) {
			api.setAutoCalc(autoCalc.isSelected());
			api.setIterative(iterative.isSelected());
			api.setRecalcOnOpen(recalcOnOpen.isSelected());
			api.applySettings();
		}
	}

	// a book-level flag, on until set off
	private JCheckBox bookFlag(String label, String name) {
		// An absent value and Boolean.TRUE both check the box; only Boolean.FALSE clears it.
		return new JCheckBox(getString(label), !Boolean.FALSE.equals(document().getValues().get(name)));
	}
}
