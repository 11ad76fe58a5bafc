/*
 * A deferred action that a window holds and runs on request.
 */
package com.tf.common.api;

public interface ActionTask {
	void run();
}
