/*
 * Marker type for the view objects that the document API returns.
 */
package com.tf.common.api;

public interface ViewApi {
}
