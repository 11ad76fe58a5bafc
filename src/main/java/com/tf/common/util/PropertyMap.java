package com.tf.common.util;

import java.util.HashMap;

/**
 * Typed properties of a view, such as "String Path" and "boolean ASync".
 */
public class PropertyMap extends HashMap<String, Object> {
	public String getString(String key, String defaultValue) {
		return (String) getOrDefault(key, defaultValue);
	}

	/**
	 * A stored non-Boolean throws ClassCastException; a key stored with null throws
	 * NullPointerException on unboxing.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return (Boolean) getOrDefault(key, defaultValue);
	}
}
