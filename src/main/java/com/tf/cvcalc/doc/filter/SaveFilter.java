/*
 * Writes every document's values in a book to a java.util.Properties text file. Each value becomes
 * text through String.valueOf, so types are lost: Byte 2 and Integer 2 both become "2". When a
 * temp file is set, the text goes there first and is then moved over the target, replacing it only
 * once the whole text has been written.
 */
package com.tf.cvcalc.doc.filter;

import com.tf.cvcalc.doc.CalcBook;
import com.tf.io.XFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Properties;

/**
 * Writes a book as a properties text file: the save type and every document's values, each
 * under "document index:key".
 */
public class SaveFilter {
	private final CalcBook book;
	private final XFile file;
	private int saveType;
	private File tempFile;

	public SaveFilter(CalcBook book, XFile file) {
		this.book = book;
		this.file = file;
	}

	public XFile getFile() {
		return file;
	}

	public void setSaveType(int saveType) {
		this.saveType = saveType;
	}

	public void setTempFile(File tempFile) {
		this.tempFile = tempFile;
	}

	public void write() throws IOException {
		Properties properties = new Properties();
		properties.setProperty("saveType", String.valueOf(saveType));
		for (int i = 0; i < book.getDocumentCount(); i++) {
			for (Map.Entry<String, Object> value : book.getDocument(i).getValues().entrySet()) {
				// Document 0's key "0!1,1!precision" is stored as "0:0!1,1!precision"; store
				// writes the ":" and "!" characters with a preceding backslash.
				properties.setProperty(i + ":" + value.getKey(), String.valueOf(value.getValue()));
			}
		}
		File out = tempFile != null ? tempFile : file;
		try (Writer writer = new FileWriter(out)) {
			properties.store(writer, null);
		}
		if (out != file) {
			Files.move(out.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
