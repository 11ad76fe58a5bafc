package com.tf.calc.api;

import com.tf.calc.doc.EditableCalcDocument;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.action.ExecuteAction;
import com.tf.common.api.ActionTask;
import com.tf.common.api.IApplication;
import com.tf.cvcalc.api.BaseBookViewApi;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.SheetRange;
import com.tf.cvcalc.view.BookFrame;

/**
 * To perform the actions on the spreadsheet
 * 
 *
 */
public class BookViewApi extends BaseBookViewApi {
    public BookViewApi(IApplication application, CalcDocument document) {
        super(application, document);
    }

    /**
	 * A factory method for action tasks on a range.
	 * 
	 * @param document
	 * @param range
	 * @return the created action task
	 */
	protected ActionTask createAction(CalcDocument document, SheetRange range) {
		// Each factory wraps the target in a CalcActionTask bound to this API's view, whether the
		// target is a range, a name or a list of names.
		return new CalcActionTask(view, document, range);
	}

	/**
	 * A factory method for name action tasks.
	 * 
	 * @param document
	 * @param name
	 * @return the created action task
	 */
	protected ActionTask createNamedAction(CalcDocument document, String name) {
		return new CalcActionTask(view, document, name);
	}

	/** 
	 * A factory method for multi action tasks. 
	 *
	 * @param document
	 * @param names
	 * @return A action task.
	 */
	protected ActionTask createMultiAction(CalcDocument document, String names[]) {
		return new CalcActionTask(view, document, names);
	}

	/**
	 * clear the document's selection and repaint
	 */
    public void clearSelection() {
    	CalcBookView bookView = ((CalcFrame)view).getBookView();
    	((EditableCalcDocument)document).setSelection(null);
    	bookView.repaint();    	
    }

    /**
	 * execute Action
	 */
	public void runAction() {
		// The cast requires the view to be a BookFrame; any other view type fails here with a
		// ClassCastException.
		ExecuteAction.INSTANCE.execute((BookFrame)view, document);
	}
}
