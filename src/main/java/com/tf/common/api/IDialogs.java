/*
 * The settings dialogs that an application window can open on request.
 */
package com.tf.common.api;

public interface IDialogs {
	void showFormatDialog();

	void showStyleDialog();

	void showOptionsDialog();
}
