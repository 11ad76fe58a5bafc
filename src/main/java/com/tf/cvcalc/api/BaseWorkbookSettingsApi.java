package com.tf.cvcalc.api;

import com.tf.common.api.IApplication;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CalcSettings;
import com.tf.cvcalc.doc.CellSelection;

/**
 * The settings API on a selection of a document.
 */
public abstract class BaseWorkbookSettingsApi {
	protected IApplication application;
	protected CalcDocument document;
	/** the current values for the selection */
	protected CalcSettings settings;

	public BaseWorkbookSettingsApi(IApplication application, CalcDocument document, CellSelection selection) {
		this.application = application;
		this.document = document;
		// The active sheet and the selection are fixed here; values are read from the document's
		// live map on each get.
		this.settings = new CalcSettings(document, selection);
	}
}
