package com.tf.common.api;

/**
 * A task that a view runs on request.
 */
public interface ActionTask {
	void run();
}
