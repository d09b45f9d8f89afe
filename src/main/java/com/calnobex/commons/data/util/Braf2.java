package com.calnobex.commons.data.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * Read-only random access file that remembers its path, so that values can be read from it again later.
 */
public class Braf2 extends RandomAccessFile {
	private final String location;

	public Braf2(File file) throws FileNotFoundException {
		super(file, "r");
		this.location = file.getPath();
	}

	public String getLocation() {
		return location;
	}
}
