/*
 * Gathers pending workbook and cell setting changes and pushes them to the document as one
 * undoable edit. Each compared setter checks the requested value against the current `settings`
 * and, only when it differs, stores the value and raises two flags: a group flag that decides
 * whether a SettingsFacade apply call runs, and a specific flag that tells that call which
 * argument to honour. A few setters store their value with no check or flag. Callers make their
 * setter calls first and then call applySettings, which records the before-state, applies every
 * raised group, redraws the affected cells and records the after-state.
 */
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

	/**
	 * Kept so that applySettings and refreshBookView can build the undo range, the dirty ranges
	 * and the facade target from the same selection that was passed to the base class.
	 */
	private CellSelection selection;


	/**
	 * Group flag that gates applyFormat; raised by the precision, font style, font family, indent
	 * width, lock, print preview, read-only and wrap setters.
	 */
	private boolean formatDirty = false;

	private boolean precisionDirty = false;
	private int precision = 0;

	private boolean fontDirty = false;
	private byte fontStyle = 0;

	private boolean wrapDirty = false;
	private short wrapMode = 0;

	private boolean indentDirty = false;
	private int indentWidth = 0;

	private boolean printPreviewDirty = false;
	private boolean printPreviewFlag = false;

	private boolean lockDirty = false;
	private boolean locked = false;

	private boolean readOnlyDirty = false;
	private boolean readOnly = false;

	/**
	 * Has no dirty flag of its own; it is applied with applyFontFamily whenever fontDirty is set,
	 * and setFontStyle also sets fontDirty.
	 */
	private byte fontFamily = 0;

	/**
	 * Group flag for applyBorder, raised by the border type, horizontal alignment and vertical
	 * text alignment setters.
	 */
	private boolean borderDirty = false;

	private boolean borderTypeDirty = false;
	private byte borderType = 0;

	private boolean horizontalAlignDirty = false;
	private byte horizontalAlign = 0;

	private boolean verticalTextAlignDirty = false;
	private byte verticalTextAlign = 0;

	/**
	 * Group flag for applyPattern, raised only by setWordWrap and setShowGridlines.
	 */
	private boolean patternDirty = false;

	private boolean wordWrapDirty = false; 
	private boolean wordWrap = false;
	private boolean showGridlinesDirty = false;
	private boolean showGridlines = false;

	/**
	 * Group flag for applyCellFormat, raised by every setter whose value goes into that one large
	 * call.
	 */
	private boolean cellDirty = false;
	
	private boolean cellStyleDirty = false;
	private byte cellShading = 0;
	private byte cellPattern = 0;

	private boolean cellLineDirty = false;
	private byte cellLineStyle = 0;
	private byte cellLineWeight = 0;

	/**
	 * Shared by setIndentLevel and setRotation, so changing either one sends both indentLevel and
	 * rotation to applyCellFormat.
	 */
	private boolean indentLevelDirty = false;
	private byte indentLevel = 0;
	private byte rotation = 0;

	/**
	 * Shared by setCalcType and setRoundMode, so a change to either sends both values.
	 */
	private boolean calcModeDirty = false;
	private byte calcType = 0;
	private byte roundMode = 0;

	private boolean colorDirty = false;
	private byte borderColorIndex = 0;
	private byte fillColor = 0;


	private boolean textDirty = false;
	private byte textRotation = 0;
	private byte textIndent = 0;

	/**
	 * Also raised by setBorderStyle, so alignment and borderStyle always travel to applyCellFormat
	 * together.
	 */
	private boolean alignmentDirty = false;
	private byte alignment = 0;
	private byte borderStyle = 0;

	private boolean verticalAlignDirty = false;
	private byte verticalAlign = 0;




	/**
	 * These four flags and recalcOnOpen and iterative have no dirty flag; applySettings passes
	 * them to the facade on every call, with true as the default.
	 */
	private boolean autoCalc = true;
	private boolean freezePanesFlag = true;
	private boolean protectedFlag = true;

	private boolean recalcOnOpen = true;




	private boolean columnWidthDirty = false;
	private short columnWidth = 0;


	/**
	 * Group flag for applyPrintSettings, raised by the display mode, sheet name, zoom, page scale,
	 * header, formula, comment and zero setters.
	 */
	private boolean printDirty = false;

	private boolean displayModeDirty = false;
	private byte displayMode = 0;

	private boolean nameDirty = false;
	private String sheetName = null;

	/**
	 * Raised by both setZoom and setPageScale; it also makes refreshBookView clear the sheet view
	 * cache.
	 */
	private boolean zoomDirty = false;
	private float zoom = 0.0f;
	private byte pageScale = 0;
	private boolean printPreview = false;

	/**
	 * Set with no dirty flag, so it only reaches the facade when some other setter has raised
	 * printDirty.
	 */
	private byte sheetIndex = 0;



	private boolean freezeDirty = false;
	private boolean freezePanes = false;

	private boolean showHeadersDirty = false;
	private boolean showHeaders = false;

	private boolean showFormulasDirty = false;
	private boolean showFormulas = false;


	/**
	 * Shared by setShowZeros and setShowComments, so a change to either sends both values.
	 */
	private boolean commentDirty = false;
	private boolean showZeros = false;
	private boolean showComments = false;

	private boolean iterative = true;



	public WorkbookSettingsApi(IApplication application, CalcDocument document, CellSelection selection) {
		super(application, document, selection);
		this.selection = selection;
	}

	/**
	 * Runs the dirty groups in a fixed order: format, border, pattern, cell, column width, print,
	 * and then the unconditional flags. applyTo(selection) runs after the facade has been
	 * configured.
	 */
	public void applySettings() {
		CalcBookView bookView = ((CalcFrame) application).getBookView();
		// The edit is labelled "Column Width" whatever settings have changed.
		SettingsUndoEdit edit = new SettingsUndoEdit("Column Width",
				bookView.getSheetView(), (EditableCalcDocument) document,
				new SheetRange(SheetLocator.locate(document), selection), true, true);
		// Captures the before-state before the facade changes anything, so undo can restore the
		// document as it was when this call began.
		edit.recordBefore();
		edit.end();
		try {
			SettingsFacade facade = new SettingsFacade(document);

			if (formatDirty) {
				facade.applyFormat(precisionDirty, precision, fontDirty, fontStyle, indentDirty, indentWidth, lockDirty, locked, printPreviewDirty, printPreviewFlag, readOnlyDirty, readOnly, wrapDirty, wrapMode);
				if (fontDirty) {
					facade.applyFontFamily(fontFamily);
				}
			}

			if (borderDirty) {
				facade.applyBorder(borderTypeDirty, borderType, horizontalAlignDirty, horizontalAlign, verticalTextAlignDirty, verticalTextAlign);
			}

			if (patternDirty) {
				facade.applyPattern(wordWrapDirty, wordWrap, showGridlinesDirty, showGridlines);
			}

			if (cellDirty) {
				facade.applyCellFormat(cellStyleDirty, cellShading, cellPattern, cellLineDirty, cellLineStyle, cellLineWeight, indentLevelDirty, indentLevel, rotation, calcModeDirty, calcType, roundMode, colorDirty, borderColorIndex, fillColor, textDirty, textRotation, textIndent, alignmentDirty, alignment, borderStyle, verticalAlignDirty, verticalAlign);
			}

			if (columnWidthDirty) {
				facade.applyColumnWidth(columnWidth);
			}

			if (printDirty) {
				facade.applyPrintSettings(displayModeDirty, displayMode, nameDirty, sheetName, zoomDirty, zoom, printPreview, sheetIndex, freezeDirty, freezePanes, showHeadersDirty, showHeaders, showFormulasDirty, showFormulas, commentDirty, showZeros, showComments);

				// zoomDirty is set by both setZoom and setPageScale, so either one causes
				// applyPageScale to run with the current pageScale.
				if (zoomDirty) {
					facade.applyPageScale(pageScale);
				}
			}

			// The one recalcOnOpen value feeds both the open and the load recalc settings.
			facade.setRecalcOnOpen(recalcOnOpen);
			facade.setRecalcOnLoad(recalcOnOpen);
			facade.setIterative(iterative);
			facade.setAutoCalc(autoCalc);
			facade.setProtected(protectedFlag);
			facade.setFreezePanes(freezePanesFlag);
			facade.applyTo(selection);

			refreshBookView();
		} finally {
			// Runs in finally, so the after-state is recorded and the edit is added even if a
			// facade call throws, and any partial change can still be undone.
			edit.recordAfter();
			bookView.addEdit(edit);
		}
	}

	/**
	 * Invalidation is chosen by the flags. Zoom, comment, print preview, indent, precision, lock
	 * and wrap changes clear the cache for the selected range. Column width and font changes call
	 * clearAll. Both can happen in one call.
	 */
	private void refreshBookView() {
		CalcFrame bookUi = (CalcFrame) application;
		if (zoomDirty || printPreview ||
				commentDirty || printPreviewDirty || indentDirty ||
				precisionDirty || lockDirty || wrapDirty) {
			bookUi.getBookView().getSheetView().clearCache(new DirtyRange(SheetLocator.locate(document), selection));
		}

		if (columnWidthDirty || fontDirty) {
			bookUi.getBookView().getSheetView().clearAll(new DirtyRange(SheetLocator.locate(document), selection));
		}
	}


	/**
	 * Shows the pattern the compared setters follow: when the value equals the current setting
	 * nothing happens, and a value queued earlier stays queued. For example, with a current calc
	 * type of 2, setCalcType(3) followed by setCalcType(2) still leaves 3 pending and
	 * calcModeDirty true.
	 */
	public void setCalcType(byte calcType) {
		if (settings.getCalcType() != calcType) {
			cellDirty = true;
			calcModeDirty = true;
			this.calcType = calcType;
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
			displayModeDirty = true;
			this.displayMode = displayMode;
		}
	}

	public void setAlignment(byte align) {
		if (settings.getAlignment() != align) {
			cellDirty = true;
			alignmentDirty = true;
			alignment = align;
		}
	}

	public void setVerticalAlignment(byte vertAlign) {
		if (settings.getVerticalAlignment() != vertAlign) {
			cellDirty = true;
			verticalAlignDirty = true;
			verticalAlign = vertAlign;
		}
	}

	public void setBorderStyle(byte borderMode) {
		if (settings.getBorderStyle() != borderMode) {
			cellDirty = true;
			alignmentDirty = true;
			borderStyle = borderMode;
		}
	}

	/**
	 * Not compared with the current settings, so every call raises printDirty and zoomDirty.
	 */
	public void setPageScale(byte pageScale) {
		printDirty = true;
		zoomDirty = true;
		this.pageScale = pageScale;
	}

	/**
	 * Not compared with the current settings, so any call forces applyFormat and applyFontFamily
	 * to run.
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

	/**
	 * The current gridline setting is a numeric state, so it is compared through matchesFlag
	 * rather than with !=.
	 */
	public void setShowGridlines(boolean showGridlines) {
		if (!matchesFlag(settings.getShowGridlines(), showGridlines)) {
			patternDirty = true;
			showGridlinesDirty = true;
			this.showGridlines = showGridlines;
		}
	}

	public void setShowHeaders(boolean showHeaders) {
		if (!matchesFlag(settings.getShowHeaders(), showHeaders)) {
			printDirty = true;
			showHeadersDirty = true;
			this.showHeaders = showHeaders;
		}
	}

	public void setShowFormulas(boolean showFormulas) {
		if (!matchesFlag(settings.getShowFormulas(), showFormulas)) {
			printDirty = true;
			showFormulasDirty = true;
			this.showFormulas = showFormulas;
		}
	}

	public void setShowComments(boolean showComments) {
		if (!matchesFlag(settings.getShowComments(), showComments)) {
			printDirty = true;
			commentDirty = true;
			this.showComments = showComments;
		}
	}

	public void setShowZeros(boolean showZeros) {
		if (!matchesFlag(settings.getShowZeros(), showZeros)) {
			printDirty = true;
			commentDirty = true;
			this.showZeros = showZeros;
		}
	}

	/**
	 * Only stores the value; applySettings always passes it to setAutoCalc.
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
		freezePanesFlag = freezePanes;
	}

	public void setProtected(boolean isProtected) {
		protectedFlag = isProtected;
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
            wordWrapDirty = true;
            this.wordWrap = wordWrap;
		}
	}

	public void setLocked(boolean locked) {
		if (!matchesFlag(settings.getLocked(), locked)) {
			formatDirty = true;
			lockDirty = true;
			this.locked = locked;
		}
	}

	/**
	 * Objects.equals lets either the current name or the new one be null without throwing; two
	 * nulls count as equal.
	 */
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
			horizontalAlignDirty = true;
			horizontalAlign = horizontalAlignment;
		}
	}

	public void setVerticalTextAlign(byte verticalTextAlign) {
		if (settings.getVerticalTextAlign() != verticalTextAlign) {
			borderDirty = true;
			verticalTextAlignDirty = true;
			this.verticalTextAlign = verticalTextAlign;
		}
	}

	public void setIndentLevel(byte indentLevel) {
		if (settings.getIndentLevel() != indentLevel) {
			cellDirty = true;
			indentLevelDirty = true;
			this.indentLevel = indentLevel;
		}
	}

	public void setRotation(byte rotation) {
		if (settings.getRotation() != rotation) {
			cellDirty = true;
			indentLevelDirty = true;
			this.rotation = rotation;
		}
	}

	public void setReadOnly(boolean readOnly) {
		if (!matchesFlag(settings.getReadOnly(), readOnly)) {
			formatDirty = true;
			readOnlyDirty = true;
			this.readOnly = readOnly;
		}
	}

	/**
	 * Uses exact float inequality, so any value that is numerically different from the current
	 * zoom counts as a change.
	 */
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
			colorDirty = true;
			borderColorIndex = colorIndex;
		}
	}

	public void setFillColor(byte fillColor) {
		if (settings.getFillColor() != fillColor) {
			cellDirty = true;
			colorDirty = true;
			this.fillColor = fillColor;
		}
	}

	public void setPrintPreview(boolean printPreview) {
		if (!matchesFlag(settings.getPrintPreview(), printPreview)) {
			formatDirty = true;
			printPreviewDirty = true;
			printPreviewFlag = printPreview;
		}
	}

	// a state of 1 means "on"; true when the state already equals the requested flag
	private boolean matchesFlag(int currentState, boolean newState) {
        // Any state other than 1 counts as off. State 1 with true gives
        // (true||false)&&(false||true)=true; state 0 with false gives true; state 1 with false
        // gives true&&false=false; state 2 with true gives false.
        return ((currentState == 1) || !newState) &&
                ((currentState != 1) || newState);
    }

}
