/*
 * Subclasses java.io.File with only a constructor that takes a path string.
 */
package com.tf.io;

import java.io.File;

public class XFile extends File {
	public XFile(String path) {
		super(path);
	}
}
