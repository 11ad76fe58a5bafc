/*
 * Collects pending setting values in three maps, one each for cell, sheet and book level, and
 * applyTo later copies them into a document's values map. Most apply methods take a dirty flag
 * before one or two values and record those values only when the flag is true; the single-value
 * setters record unconditionally. Values keep the boxed type they were passed as, for example
 * locked as Boolean and wrapMode as Short, and CalcSettings reads them back as numbers. The
 * pending maps are never cleared, so each applyTo writes everything recorded so far.
 */
package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.SheetLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * Records settings at cell, sheet and book level, each value only when the flag before it is
 * true, and writes them into a document.
 */
public class SettingsFacade {
	private final CalcDocument document;
	/**
	 * Keyed by bare setting names; applyTo adds the sheet, row and column prefix for each target
	 * cell.
	 */
	private final Map<String, Object> cell = new HashMap<>();
	private final Map<String, Object> sheet = new HashMap<>();
	/**
	 * Book values keep their bare names in the document as well, which is where CalcDialogs reads
	 * "autoCalc", "iterative" and "recalcOnOpen".
	 */
	private final Map<String, Object> book = new HashMap<>();

	public SettingsFacade(CalcDocument document) {
		this.document = document;
	}

	/**
	 * namesAndValues must alternate names and values; when dirty is false the loop stops at once,
	 * and a later record of the same name replaces the earlier value.
	 */
	private static void record(Map<String, Object> level, boolean dirty, Object... namesAndValues) {
		for (int i = 0; dirty && i < namesAndValues.length; i += 2) {
			level.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
	}

	public void applyFormat(boolean precisionDirty, int precision, boolean fontStyleDirty, byte fontStyle,
			boolean indentWidthDirty, int indentWidth, boolean lockedDirty, boolean locked,
			boolean printPreviewDirty, boolean printPreview, boolean readOnlyDirty, boolean readOnly,
			boolean wrapModeDirty, short wrapMode) {
		record(cell, precisionDirty, "precision", precision);
		record(cell, fontStyleDirty, "fontStyle", fontStyle);
		record(cell, indentWidthDirty, "indentWidth", indentWidth);
		record(cell, lockedDirty, "locked", locked);
		record(cell, printPreviewDirty, "printPreview", printPreview);
		record(cell, readOnlyDirty, "readOnly", readOnly);
		record(cell, wrapModeDirty, "wrapMode", wrapMode);
	}

	public void applyFontFamily(byte fontFamily) {
		cell.put("fontFamily", fontFamily);
	}

	public void applyBorder(boolean borderTypeDirty, byte borderType, boolean horizontalAlignmentDirty,
			byte horizontalAlignment, boolean verticalTextAlignDirty, byte verticalTextAlign) {
		record(cell, borderTypeDirty, "borderType", borderType);
		record(cell, horizontalAlignmentDirty, "horizontalAlignment", horizontalAlignment);
		record(cell, verticalTextAlignDirty, "verticalTextAlign", verticalTextAlign);
	}

	public void applyPattern(boolean wordWrapDirty, boolean wordWrap, boolean showGridlinesDirty, boolean showGridlines) {
		record(cell, wordWrapDirty, "wordWrap", wordWrap);
		record(sheet, showGridlinesDirty, "showGridlines", showGridlines);
	}

	public void applyCellFormat(boolean shadingDirty, byte cellShading, byte cellPattern, boolean lineDirty,
			byte lineStyle, byte lineWeight, boolean indentDirty, byte indentLevel, byte rotation,
			boolean calcDirty, byte calcType, byte roundMode, boolean colorDirty, byte borderColorIndex,
			byte fillColor, boolean textDirty, byte textRotation, byte textIndent, boolean alignmentDirty,
			byte alignment, byte borderStyle, boolean verticalAlignmentDirty, byte verticalAlignment) {
		// One flag covers two values, so shadingDirty set to true records cellShading and
		// cellPattern together.
		record(cell, shadingDirty, "cellShading", cellShading, "cellPattern", cellPattern);
		record(cell, lineDirty, "lineStyle", lineStyle, "lineWeight", lineWeight);
		record(cell, indentDirty, "indentLevel", indentLevel, "rotation", rotation);
		record(cell, calcDirty, "calcType", calcType, "roundMode", roundMode);
		record(cell, colorDirty, "borderColorIndex", borderColorIndex, "fillColor", fillColor);
		record(cell, textDirty, "textRotation", textRotation, "textIndent", textIndent);
		record(cell, alignmentDirty, "alignment", alignment, "borderStyle", borderStyle);
		record(cell, verticalAlignmentDirty, "verticalAlignment", verticalAlignment);
	}

	public void applyColumnWidth(short columnWidth) {
		cell.put("columnWidth", columnWidth);
	}

	// sheetIndex is recorded on every call, printPreview never
	public void applyPrintSettings(boolean displayModeDirty, byte displayMode, boolean sheetNameDirty,
			String sheetName, boolean zoomDirty, float zoom, boolean printPreview, byte sheetIndex,
			boolean freezeDirty, boolean freezePanes, boolean showHeadersDirty, boolean showHeaders,
			boolean showFormulasDirty, boolean showFormulas, boolean commentDirty, boolean showZeros,
			boolean showComments) {
		record(sheet, displayModeDirty, "displayMode", displayMode);
		record(sheet, sheetNameDirty, "sheetName", sheetName);
		record(sheet, zoomDirty, "zoom", zoom);
		// Put in the book map, so once applied it changes the sheet that SheetLocator reports for
		// later calls, but not for the applyTo that writes it.
		book.put("sheetIndex", sheetIndex);
		// This freezePanes is a sheet-level value, while setFreezePanes writes a separate
		// book-level key with the same name.
		record(sheet, freezeDirty, "freezePanes", freezePanes);
		record(sheet, showHeadersDirty, "showHeaders", showHeaders);
		record(sheet, showFormulasDirty, "showFormulas", showFormulas);
		// commentDirty controls showZeros and showComments together.
		record(sheet, commentDirty, "showZeros", showZeros, "showComments", showComments);
	}

	public void applyPageScale(byte pageScale) {
		sheet.put("pageScale", pageScale);
	}

	public void setRecalcOnOpen(boolean recalcOnOpen) {
		book.put("recalcOnOpen", recalcOnOpen);
	}

	public void setRecalcOnLoad(boolean recalcOnLoad) {
		book.put("recalcOnLoad", recalcOnLoad);
	}

	public void setIterative(boolean iterative) {
		book.put("iterative", iterative);
	}

	public void setAutoCalc(boolean autoCalc) {
		book.put("autoCalc", autoCalc);
	}

	public void setProtected(boolean isProtected) {
		book.put("protected", isProtected);
	}

	public void setFreezePanes(boolean freezePanes) {
		book.put("freezePanes", freezePanes);
	}

	/**
	 * Writes the values into every cell of the selection and the sheet, both on the active sheet,
	 * then the book.
	 */
	public void applyTo(CellSelection selection) {
		Map<String, Object> values = document.getValues();
		// Located before the book values are written: with "sheetIndex" unset and a recorded
		// sheetIndex of 2, this call writes its cell and sheet keys under sheet 0, and only the
		// next call uses sheet 2.
		int index = SheetLocator.locate(document);
		// Selection (1, 1, 4, 2) covers rows 1 to 4 and columns 1 to 2, so a recorded precision is
		// written under 8 keys, from "0!1,1!precision" to "0!4,2!precision"; a selection whose
		// last row is above its first writes no cells.
		for (int row = selection.firstRow(); row <= selection.lastRow(); row++) {
			for (int col = selection.firstCol(); col <= selection.lastCol(); col++) {
				for (Map.Entry<String, Object> value : cell.entrySet()) {
					values.put(CalcDocument.cellKey(index, row, col, value.getKey()), value.getValue());
				}
			}
		}
		sheet.forEach((name, value) -> values.put(CalcDocument.sheetKey(index, name), value));
		// Book values go in under their bare names and replace any earlier book-level values.
		values.putAll(book);
	}
}
