package com.tf.io;

import java.io.File;

/**
 * A file that a book is written to.
 */
public class XFile extends File {
	public XFile(String path) {
		super(path);
	}
}
