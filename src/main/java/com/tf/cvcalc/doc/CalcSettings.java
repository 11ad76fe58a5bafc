/*
 * Reads typed values back from a document's flat values map, using CalcDocument's key formats. The
 * active sheet is located once, in the constructor, so a later change to "sheetIndex" does not
 * affect an existing instance. Cell-level getters go through cell, which reads only the
 * selection's first cell. Display mode, zoom and the show flags go through sheet. Both convert
 * with number before narrowing, while getSheetName reads its sheet key directly as text.
 */
package com.tf.cvcalc.doc;

import java.util.Map;

/**
 * The current settings of a selection: its first cell on the active sheet, the sheet and the
 * book. Flags read 1 for on; unset values read as 0, false or null.
 */
public class CalcSettings {
	/**
	 * This is the document's own map, so values written after construction are still seen by later
	 * getter calls.
	 */
	private final Map<String, Object> values;
	private final int sheet;
	private final CellSelection selection;

	public CalcSettings(CalcDocument document, CellSelection selection) {
		this.values = document.getValues();
		this.sheet = SheetLocator.locate(document);
		this.selection = selection;
	}

	private Number cell(String name) {
		// With sheet 0 and selection (1, 1, 4, 2), getPrecision reads key "0!1,1!precision"; a
		// null selection throws NullPointerException here.
		return number(values.get(CalcDocument.cellKey(sheet, selection.firstRow(), selection.firstCol(), name)));
	}

	private Number sheet(String name) {
		return number(values.get(CalcDocument.sheetKey(sheet, name)));
	}

	/**
	 * Boolean true becomes 1 and false becomes 0, matching how SettingsFacade stores flags as
	 * Boolean; null becomes 0; any other value must be a Number, or the cast throws
	 * ClassCastException.
	 */
	private static Number number(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value ? 1 : 0;
		}
		return value == null ? 0 : (Number) value;
	}

	public String getSheetName() {
		return (String) values.get(CalcDocument.sheetKey(sheet, "sheetName"));
	}

	/**
	 * The byte getters narrow with Number.byteValue, so a stored Integer 300 reads as 44.
	 */
	public byte getCalcType() { return cell("calcType").byteValue(); }
	public byte getRoundMode() { return cell("roundMode").byteValue(); }
	public byte getDisplayMode() { return sheet("displayMode").byteValue(); }
	public byte getAlignment() { return cell("alignment").byteValue(); }
	public byte getVerticalAlignment() { return cell("verticalAlignment").byteValue(); }
	public byte getBorderStyle() { return cell("borderStyle").byteValue(); }
	public byte getBorderType() { return cell("borderType").byteValue(); }
	public short getColumnWidth() { return cell("columnWidth").shortValue(); }
	public int getPrecision() { return cell("precision").intValue(); }
	public byte getTextRotation() { return cell("textRotation").byteValue(); }
	public byte getTextIndent() { return cell("textIndent").byteValue(); }
	public byte getFontStyle() { return cell("fontStyle").byteValue(); }
	public byte getWrapMode() { return cell("wrapMode").byteValue(); }
	public int getShowGridlines() { return sheet("showGridlines").intValue(); }
	public int getShowHeaders() { return sheet("showHeaders").intValue(); }
	public int getShowFormulas() { return sheet("showFormulas").intValue(); }
	public int getShowComments() { return sheet("showComments").intValue(); }
	public int getShowZeros() { return sheet("showZeros").intValue(); }
	public byte getCellShading() { return cell("cellShading").byteValue(); }
	public byte getCellPattern() { return cell("cellPattern").byteValue(); }
	public int getWordWrap() { return cell("wordWrap").intValue(); }
	public int getLocked() { return cell("locked").intValue(); }
	public byte getHorizontalAlignment() { return cell("horizontalAlignment").byteValue(); }
	public byte getVerticalTextAlign() { return cell("verticalTextAlign").byteValue(); }
	public byte getIndentLevel() { return cell("indentLevel").byteValue(); }
	public byte getRotation() { return cell("rotation").byteValue(); }
	public int getReadOnly() { return cell("readOnly").intValue(); }
	public float getZoom() { return sheet("zoom").floatValue(); }
	public byte getLineStyle() { return cell("lineStyle").byteValue(); }
	public byte getLineWeight() { return cell("lineWeight").byteValue(); }
	public int getIndentWidth() { return cell("indentWidth").intValue(); }
	public byte getBorderColorIndex() { return cell("borderColorIndex").byteValue(); }
	public byte getFillColor() { return cell("fillColor").byteValue(); }
	public int getPrintPreview() { return cell("printPreview").intValue(); }
}
