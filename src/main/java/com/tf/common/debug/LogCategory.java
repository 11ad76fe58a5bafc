/*
 * Categories for DebugLogger; each enum name becomes a logger name.
 */
package com.tf.common.debug;

public enum LogCategory {
	CALC
}
