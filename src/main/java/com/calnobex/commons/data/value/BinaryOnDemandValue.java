/*
 * A value whose bytes stay in a file until first use. The constructor records the stream's file
 * path and current position. getValue reopens that file, seeks there, reads through the type and
 * caches the result.
 */
package com.calnobex.commons.data.value;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.util.Braf2;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BinaryOnDemandValue<R> extends Value<R> {
	private ElementalType<R> type;
	private long offset;
	private String location;
	private R value;
	private static final String notLoadedText = "<not loaded>";

	public static class CantReadProjectException extends IOException {

		public CantReadProjectException(String message) {
			super(message);
		}
	}

	public BinaryOnDemandValue(ElementalType<R> type, DataInput dis)
			throws IOException {
		this.type = type;
		// The input must be a Braf2, otherwise the cast throws; no bytes of the value are read
		// here.
		Braf2 braf = (Braf2) dis;
		location = braf.getLocation();
		offset = braf.getFilePointer();
		if (Field.counter != 0) counter++;
	}

	@Override
	public R getValue() {
		// A null result is not cached, so a value read as null is read from the file again on
		// every call.
		if (value == null) {
			try {
				RandomAccessFile input = null;
				try {
					input = new RandomAccessFile(location, "r");
					input.seek(offset);
					value = type.read(input);
				} finally {
					if (input != null) input.close();
				}
			} catch (IOException e) {
				// A read failure becomes unchecked, because getValue cannot throw IOException.
				throw new RuntimeException(new CantReadProjectException(e.getMessage()));
			}
		}
		return value;
	}

	@Override
	public String toString() {
		// The value is not loaded just to print it.
		return (value != null) ? value.toString() : notLoadedText;
	}
}
