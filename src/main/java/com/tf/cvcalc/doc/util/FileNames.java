/*
 * Makes a path absolute and removes its "." and ".." segments lexically.
 */
package com.tf.cvcalc.doc.util;

import java.nio.file.Paths;

public class FileNames {
	public static String normalize(String path) {
		return Paths.get(path).toAbsolutePath().normalize().toString();
	}
}
