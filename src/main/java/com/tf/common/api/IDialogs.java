package com.tf.common.api;

/**
 * The dialogs that change settings of the selection.
 */
public interface IDialogs {
	void showFormatDialog();

	void showStyleDialog();

	void showOptionsDialog();
}
