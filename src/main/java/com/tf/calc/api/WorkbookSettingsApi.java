package com.tf.calc.api;

import com.tf.calc.doc.EditableCalcDocument;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.undo.SettingsUndoEdit;
import com.tf.common.api.IApplication;
import com.tf.cvcalc.api.BaseWorkbookSettingsApi;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.DirtyRange;
import com.tf.cvcalc.doc.SheetLocator;
import com.tf.cvcalc.doc.SheetRange;
import com.tf.cvcalc.doc.util.SettingsFacade;

/**
 * Collects changed settings and applies them to the document in one undoable step.
 */
public class WorkbookSettingsApi extends BaseWorkbookSettingsApi {

	private CellSelection book;


	private boolean formatDirty = false;

	private boolean precisionDirty = false;
	private int precision = 0;

	private boolean fontDirty = false;
	private byte fontStyle = 0;

	private boolean wrapDirty = false;
	private short wrapMode = 0;

	private boolean indentDirty = false;
	private int indentWidth = 0;

	private boolean alignDirty = false;
	private boolean alignFlag = false;

	private boolean lockDirty = false;
	private boolean locked = false;

	private boolean hiddenDirty = false;
	private boolean hidden = false;

	private byte fontFamily = 0;

	private boolean borderDirty = false;

	private boolean borderTypeDirty = false;
	private byte borderType = 0;

	private boolean borderColorDirty = false;
	private byte borderColor = 0;

	private boolean borderWeightDirty = false;
	private byte borderWeight = 0;

	private boolean patternDirty = false;

	private boolean patternFlagA = false; 
	private boolean patternFlagB = false;
	private boolean patternFlagC = false;
	private boolean showGridlines = false;

	private boolean cellDirty = false;
	
	private boolean cellStyleDirty = false;
	private byte cellShading = 0;
	private byte cellPattern = 0;

	private boolean cellLineDirty = false;
	private byte cellLineStyle = 0;
	private byte cellLineWeight = 0;

	private boolean cellFlagDirty = false;
	private byte cellFlagA = 0;
	private byte cellFlagB = 0;

	private boolean calcModeDirty = false;
	private byte calcMode = 0;
	private byte roundMode = 0;

	private boolean viewDirty = false;
	private byte verticalAlign = 0;
	private byte horizontalAlign = 0;


	private boolean textDirty = false;
	private byte textRotation = 0;
	private byte textIndent = 0;

	private boolean autoFormatDirty = false;
	private byte autoFormatA = 0;
	private byte autoFormatB = 0;

	private boolean autoFormatDirty2 = false;
	private byte autoFormatC = 0;




	private boolean autoCalc = true;
	private boolean showFormulas = true;
	private boolean showHeaders = true;

	private boolean recalcOnOpen = true;




	private boolean columnWidthDirty = false;
	private short columnWidth = 0;


	private boolean printDirty = false;

	private boolean printDirty2 = false;
	private byte printScale = 0;

	private boolean nameDirty = false;
	private String sheetName = null;

	private boolean zoomDirty = false;
	private float zoom = 0.0f;
	private byte zoomMode = 0;
	private boolean printPreview = false;

	private byte sheetIndex = 0;



	private boolean freezeDirty = false;
	private boolean freezePanes = false;

	private boolean readOnlyDirty = false;
	private boolean readOnly = false;

	private boolean protectedDirty = false;
	private boolean protectedFlag = false;


	private boolean commentDirty = false;
	private boolean showComments = false;
	private boolean showZeros = false;

	private boolean iterative = true;



	/**
	 * The selection is kept here as well as passed up, because applySettings uses it for both the
	 * undo range and the final facade.applyTo call.
	 */
	public WorkbookSettingsApi(IApplication application, CalcDocument document, CellSelection book) {
		super(application, document, book);
		this.book = book;
	}

	/**
	 * Setters only record what changed, using a pair of flags per group. This method pushes every
	 * recorded change to the document as one undo edit on the current sheet and selection.
	 */
	public void applySettings() {
		CalcBookView bookView = ((CalcFrame) application).getBookView();
		SettingsUndoEdit edit = new SettingsUndoEdit("Column Width",
				bookView.getSheetView(), (EditableCalcDocument) document,
				new SheetRange(SheetLocator.locate(document), book), true, true);
		// The before-state is captured before any facade call, so undo returns to the values that
		// were there before this whole batch.
		edit.recordBefore();
		edit.end();
		try {
			SettingsFacade facade = new SettingsFacade(document);

			// formatDirty decides whether applyFormat runs at all. The inner flags tell it which
			// of the passed values to use, so values whose flag is false are passed but not
			// applied.
			if (formatDirty) {
				facade.applyFormat(precisionDirty, precision, fontDirty, fontStyle, indentDirty, indentWidth, lockDirty, locked, alignDirty, alignFlag, hiddenDirty, hidden, wrapDirty, wrapMode);
				// Font family is applied only after applyFormat, and only when fontDirty is set.
				// Because setFontStyle also sets fontDirty, fontFamily is then sent with whatever
				// value it holds, which is 0 unless setFontFamily ran.
				if (fontDirty) {
					facade.applyFontFamily(fontFamily);
				}
			}

			if (borderDirty) {
				facade.applyBorder(borderTypeDirty, borderType, borderColorDirty, borderColor, borderWeightDirty, borderWeight);
			}

			if (patternDirty) {
				facade.applyPattern(patternFlagA, patternFlagB, patternFlagC, showGridlines);
			}

			if (cellDirty) {
				facade.applyCellFormat(cellStyleDirty, cellShading, cellPattern, cellLineDirty, cellLineStyle, cellLineWeight, cellFlagDirty, cellFlagA, cellFlagB, calcModeDirty, calcMode, roundMode, viewDirty, verticalAlign, horizontalAlign, textDirty, textRotation, textIndent, autoFormatDirty, autoFormatA, autoFormatB, autoFormatDirty2, autoFormatC);
			}

			if (columnWidthDirty) {
				facade.applyColumnWidth(columnWidth);
			}

			if (printDirty) {
				facade.applyPrintSettings(printDirty2, printScale, nameDirty, sheetName, zoomDirty, zoom, printPreview, sheetIndex, freezeDirty, freezePanes, readOnlyDirty, readOnly, protectedDirty, protectedFlag, commentDirty, showComments, showZeros);

				// zoomDirty is set by both setZoom and setPageScale, so either one causes
				// applyPageScale to run with the current zoomMode.
				if (zoomDirty) {
					facade.applyPageScale(zoomMode);
				}
			}

			// These flags have no dirty flag and are pushed on every call, using their field
			// values, which start as true apart from those changed through their setters. The
			// single recalcOnOpen value drives both the open and the load setting.
			facade.setRecalcOnOpen(recalcOnOpen);
			facade.setRecalcOnLoad(recalcOnOpen);
			facade.setIterative(iterative);
			facade.setAutoCalc(autoCalc);
			facade.setShowHeaders(showHeaders);
			facade.setShowFormulas(showFormulas);
			// The range is applied last, after every facade call has been queued up.
			facade.applyTo(book);

			// The view is refreshed only if everything above succeeded. An exception skips the
			// refresh but still reaches the finally block.
			refreshBookView();
		} catch (Exception ex) {
			throw ex;
		} finally {
			// The edit is always closed and registered, even after a failure, so whatever partial
			// change was made can still be undone.
			edit.recordAfter();
			bookView.addEdit(edit);
		}
	}

	/**
	 * Changes that only affect how cells draw need just a cache clear. Column width and font
	 * changes affect layout, so they clear everything for the selection range.
	 */
	private void refreshBookView() {
		CalcFrame bookUi = (CalcFrame) application;
		if (zoomDirty || printPreview ||
				commentDirty || alignDirty || indentDirty ||
				precisionDirty || lockDirty || wrapDirty) {
			bookUi.getBookView().getSheetView().clearCache(new DirtyRange(SheetLocator.locate(document), book));
		}

		if (columnWidthDirty || fontDirty) {
			bookUi.getBookView().getSheetView().clearAll(new DirtyRange(SheetLocator.locate(document), book));
		}
	}


	/**
	 * Like most setters here, this marks the value dirty only when it differs from the current
	 * settings, so setting an equal value applies nothing.
	 */
	public void setCalcType(byte calcType) {
		if (settings.getCalcType() != calcType) {
			cellDirty = true;
			calcModeDirty = true;
			calcMode = calcType;
		}
	}

	public void setRoundMode(byte roundMode) {
		if (settings.getRoundMode() != roundMode) {
			cellDirty = true;
			calcModeDirty = true;
			this.roundMode = roundMode;
		}
	}

	public void setDisplayMode(byte displayMode) {
		if (settings.getDisplayMode() != displayMode) {
			printDirty = true;
			printDirty2 = true;
			printScale = displayMode;
		}
	}

	public void setAlignment(byte align) {
		if (settings.getAlignment() != align) {
			cellDirty = true;
			autoFormatDirty = true;
			autoFormatA = align;
		}
	}

	public void setVerticalAlignment(byte vertAlign) {
		if (settings.getVerticalAlignment() != vertAlign) {
			cellDirty = true;
			autoFormatDirty2 = true;
			autoFormatC = vertAlign;
		}
	}

	public void setBorderStyle(byte borderMode) {
		if (settings.getBorderStyle() != borderMode) {
			cellDirty = true;
			autoFormatDirty = true;
			autoFormatB = borderMode;
		}
	}

	/**
	 * No comparison is made here, so every call marks the zoom and print group dirty, even when
	 * the value is unchanged.
	 */
	public void setPageScale(byte pageScale) {
		printDirty = true;
		zoomDirty = true;
		zoomMode = pageScale;
	}

	/**
	 * This always marks the font dirty, with no comparison against the current setting.
	 */
	public void setFontFamily(byte fontFamily) {
		formatDirty = true;
		fontDirty = true;
		this.fontFamily = fontFamily;
	}

	public void setBorderType(byte borderType) {
		if (settings.getBorderType() != borderType) {
			borderDirty = true;
			borderTypeDirty = true;
			this.borderType = borderType;
		}
	}

	public void setColumnWidth(short width) {
		if (settings.getColumnWidth() != width) {
			columnWidthDirty = true;
			columnWidth = width;
		}
	}

	public void setPrecision(int precision) {
		if (settings.getPrecision() != precision) {
			formatDirty = true;
			precisionDirty = true;
			this.precision = precision;
		}
	}

	public void setTextRotation(byte rotation) {
		if (settings.getTextRotation() != rotation) {
			cellDirty = true;
			textDirty = true;
			textRotation = rotation;
		}
	}

	public void setTextIndent(byte indentLine) {
		if (settings.getTextIndent() != indentLine) {
			cellDirty = true;
			textDirty = true;
			textIndent = indentLine;
		}
	}

	public void setFontStyle(byte fontStyle) {
		if (settings.getFontStyle() != fontStyle) {
			formatDirty = true;
			fontDirty = true;
			this.fontStyle = fontStyle;
		}
	}

	public void setWrapMode(byte wrapMode) {
		if (settings.getWrapMode() != wrapMode) {
			formatDirty = true;
			wrapDirty = true;
			this.wrapMode = wrapMode;
		}
	}

	public void setShowGridlines(boolean showGridlines) {
		if (!matchesFlag(settings.getShowGridlines(), showGridlines)) {
			patternDirty = true;
			patternFlagC = true;
			this.showGridlines = showGridlines;
		}
	}

	public void setShowHeaders(boolean showHeaders) {
		if (!matchesFlag(settings.getShowHeaders(), showHeaders)) {
			printDirty = true;
			readOnlyDirty = true;
			readOnly = showHeaders;
		}
	}

	public void setShowFormulas(boolean showFormulas) {
		if (!matchesFlag(settings.getShowFormulas(), showFormulas)) {
			printDirty = true;
			protectedDirty = true;
			protectedFlag = showFormulas;
		}
	}

	public void setShowComments(boolean showComments) {
		if (!matchesFlag(settings.getShowComments(), showComments)) {
			printDirty = true;
			commentDirty = true;
			showZeros = showComments;
		}
	}

	public void setShowZeros(boolean showZeros) {
		if (!matchesFlag(settings.getShowZeros(), showZeros)) {
			printDirty = true;
			commentDirty = true;
			showComments = showZeros;
		}
	}

	/**
	 * The value is stored only; applySettings always sends it, whether or not it changed.
	 */
	public void setAutoCalc(boolean autoCalc) {
		this.autoCalc = autoCalc;
	}

	public void setIterative(boolean iterative) {
		this.iterative = iterative;
	}

	public void setRecalcOnOpen(boolean recalcOnOpen) {
		this.recalcOnOpen = recalcOnOpen;
	}

	public void setFreezePanes(boolean freezePanes) {
		showFormulas = freezePanes;
	}

	public void setProtected(boolean isProtected) {
		showHeaders = isProtected;
	}

	public void setCellShading(byte shadePattern) {
		if (settings.getCellShading() != shadePattern) {
			cellDirty = true;
			cellStyleDirty = true;
			cellShading = shadePattern;
		}
	}

	public void setCellPattern(byte cellPattern) {
		if (settings.getCellPattern() != cellPattern) {
			cellDirty = true;
			cellStyleDirty = true;
			this.cellPattern = cellPattern;
		}
	}

	public void setWordWrap(boolean wordWrap) {
		if (!matchesFlag(settings.getWordWrap(), wordWrap)) {
			patternDirty = true;
            patternFlagA = true;
            patternFlagB = wordWrap;
		}
	}

	public void setLocked(boolean locked) {
		if (!matchesFlag(settings.getLocked(), locked)) {
			formatDirty = true;
			lockDirty = true;
			this.locked = locked;
		}
	}

	public void setSheetName(String sheetName) {
		if (!java.util.Objects.equals(settings.getSheetName(), sheetName)) {
			printDirty = true;
			nameDirty = true;
			this.sheetName = sheetName;
		}
	}

	public void setHorizontalAlignment(byte horizontalAlignment) {
		if (settings.getHorizontalAlignment() != horizontalAlignment) {
			borderDirty = true;
			borderColorDirty = true;
			borderColor = horizontalAlignment;
		}
	}

	public void setVerticalTextAlign(byte verticalTextAlign) {
		if (settings.getVerticalTextAlign() != verticalTextAlign) {
			borderDirty = true;
			borderWeightDirty = true;
			borderWeight = verticalTextAlign;
		}
	}

	public void setIndentLevel(byte indentLevel) {
		if (settings.getIndentLevel() != indentLevel) {
			cellDirty = true;
			cellFlagDirty = true;
			cellFlagA = indentLevel;
		}
	}

	public void setRotation(byte rotation) {
		if (settings.getRotation() != rotation) {
			cellDirty = true;
			cellFlagDirty = true;
			cellFlagB = rotation;
		}
	}

	public void setReadOnly(boolean readOnly) {
		if (!matchesFlag(settings.getReadOnly(), readOnly)) {
			formatDirty = true;
			hiddenDirty = true;
			hidden = readOnly;
		}
	}

	public void setZoom(float zoom) {
		if (settings.getZoom() != zoom) {
			printDirty = true;
			zoomDirty = true;
			this.zoom = zoom;
		}
	}

	public void setLineStyle(byte lineStyle) {
		if (settings.getLineStyle() != lineStyle) {
			cellDirty = true;
			cellLineDirty = true;
			cellLineStyle = lineStyle;
		}
	}

	public void setLineWeight(byte lineWeight) {
		if (settings.getLineWeight() != lineWeight) {
			cellDirty = true;
			cellLineDirty = true;
			cellLineWeight = lineWeight;
		}
	}

	/**
	 * The index has no dirty flag of its own. It is sent whenever the print group is applied.
	 */
	public void setSheetIndex(byte sheetIndex) {
		this.sheetIndex = sheetIndex;
	}

	public void setIndentWidth(int indentWidth) {
		if (settings.getIndentWidth() != indentWidth) {
			formatDirty = true;
			indentDirty = true;
			this.indentWidth = indentWidth;
		}
	}

	public void setBorderColorIndex(byte colorIndex) {
		if (settings.getBorderColorIndex() != colorIndex) {
			cellDirty = true;
			viewDirty = true;
			verticalAlign = colorIndex;
		}
	}

	public void setFillColor(byte fillColor) {
		if (settings.getFillColor() != fillColor) {
			cellDirty = true;
			viewDirty = true;
			horizontalAlign = fillColor;
		}
	}

	public void setPrintPreview(boolean printPreview) {
		if (!matchesFlag(settings.getPrintPreview(), printPreview)) {
			formatDirty = true;
			alignDirty = true;
			alignFlag = printPreview;
		}
	}

	// a state of 1 means "on"; true when the state already equals the requested flag
	private boolean matchesFlag(int currentState, boolean newState) {
        return ((currentState == 1) || !newState) &&
                ((currentState != 1) || newState);
    }

}
