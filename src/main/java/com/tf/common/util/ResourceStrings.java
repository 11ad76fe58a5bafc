/*
 * Looks up display strings by key; an unknown key throws MissingResourceException.
 */
package com.tf.common.util;

import java.util.ResourceBundle;

public class ResourceStrings {
	public static String getString(String key) {
		return ResourceBundle.getBundle("com.tf.common.util.Strings").getString(key);
	}
}
