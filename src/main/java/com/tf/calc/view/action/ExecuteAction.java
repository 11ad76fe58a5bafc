/*
 * Runs the action task the given window currently holds, as set through BaseBookViewApi.setAction;
 * with no task set it does nothing.
 */
package com.tf.calc.view.action;

import com.tf.common.api.ActionTask;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.view.BookFrame;

/**
 * Runs the window's current action task.
 */
public class ExecuteAction {
	public static final ExecuteAction INSTANCE = new ExecuteAction();

	public void execute(BookFrame view, CalcDocument document) {
		ActionTask task = view.getActionTask();
		if (task != null) {
			task.run();
		}
	}
}
