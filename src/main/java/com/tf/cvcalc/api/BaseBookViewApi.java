package com.tf.cvcalc.api;

import com.tf.common.api.ActionTask;
import com.tf.common.api.IApplication;
import com.tf.common.api.ViewApi;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.SheetRange;
import com.tf.cvcalc.view.BookFrame;

/**
 * The book view API: sets the window's action task through the factories.
 */
public abstract class BaseBookViewApi implements ViewApi {
	protected IApplication view;
	protected CalcDocument document;

	public BaseBookViewApi(IApplication view, CalcDocument document) {
		this.view = view;
		this.document = document;
	}

	protected abstract ActionTask createAction(CalcDocument document, SheetRange action);

	protected abstract ActionTask createNamedAction(CalcDocument document, String action);

	protected abstract ActionTask createMultiAction(CalcDocument document, String actions[]);

	public void setAction(SheetRange range) {
		((BookFrame) view).setActionTask(createAction(document, range));
	}

	public void setAction(String name) {
		((BookFrame) view).setActionTask(createNamedAction(document, name));
	}

	public void setAction(String[] names) {
		((BookFrame) view).setActionTask(createMultiAction(document, names));
	}
}
