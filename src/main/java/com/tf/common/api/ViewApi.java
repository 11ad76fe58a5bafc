package com.tf.common.api;

/**
 * A scripting API on a view of a document.
 */
public interface ViewApi {
}
