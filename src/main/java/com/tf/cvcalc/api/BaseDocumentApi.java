/*
 * Gives scripts access to the documents of a set, wrapping each one in a view API that a subclass
 * creates.
 */
package com.tf.cvcalc.api;

import com.tf.common.api.IApplication;
import com.tf.common.api.ViewApi;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.CalcDocumentSet;

/**
 * The document API: a set of documents shown in an application window.
 */
public abstract class BaseDocumentApi {
	protected IApplication application;
	protected CalcDocumentSet document;

	public BaseDocumentApi(IApplication application, CalcDocumentSet document) {
		this.application = application;
		this.document = document;
	}

	protected abstract ViewApi createBookView(CalcDocument document);

	public ViewApi getBookView(int index) {
		// A new view object is built on every call; an index outside the set throws
		// IndexOutOfBoundsException from the list.
		return createBookView(document.getDocument(index));
	}

	public IApplication getContext() {
		return application;
	}
}
