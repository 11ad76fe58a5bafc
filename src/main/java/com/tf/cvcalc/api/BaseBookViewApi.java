/*
 * Lets a script choose what a window's action task selects: a sheet range, a defined name or
 * several names. Each setAction gets its task from a subclass factory and stores it on the window,
 * replacing any earlier task. The task runs later, when the window's task is executed, as
 * ExecuteAction does.
 */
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
	/**
	 * Must be a BookFrame, because every setAction casts it to one.
	 */
	protected IApplication view;
	protected CalcDocument document;

	public BaseBookViewApi(IApplication view, CalcDocument document) {
		this.view = view;
		this.document = document;
	}

	protected abstract ActionTask createAction(CalcDocument document, SheetRange range);

	protected abstract ActionTask createNamedAction(CalcDocument document, String name);

	protected abstract ActionTask createMultiAction(CalcDocument document, String names[]);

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
