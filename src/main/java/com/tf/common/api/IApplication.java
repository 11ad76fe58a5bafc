package com.tf.common.api;

/**
 * The program's window as the scripting API sees it.
 */
public interface IApplication {
	/**
	 * The window's dialogs, for scripts to open.
	 */
	IDialogs getDialogs();
}
