/*
 * Logs errors at SEVERE level to a java.util.logging logger named after the category.
 */
package com.tf.common.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DebugLogger {
	public static void error(LogCategory category, String message, Throwable cause) {
		Logger.getLogger(category.name()).log(Level.SEVERE, message, cause);
	}
}
