package com.tf.cvcalc.view;

import com.tf.common.api.ActionTask;
import com.tf.common.api.IApplication;

import javax.swing.JFrame;

/**
 * A window on a book; it holds the view's current action task.
 */
public abstract class BookFrame extends JFrame implements IApplication {
	/**
	 * Null until setActionTask is called; the frame keeps only the latest task.
	 */
	private ActionTask actionTask;

	protected BookFrame(String title) {
		super(title);
	}

	public ActionTask getActionTask() {
		return actionTask;
	}

	public void setActionTask(ActionTask actionTask) {
		this.actionTask = actionTask;
	}
}
