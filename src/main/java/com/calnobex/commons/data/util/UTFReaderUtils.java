/*
 * Binary encoders and decoders for variable-length integers and for strings. Lengths are written
 * before contents, so each read method must be called in the same order as its matching write
 * method. The long-string form splits text into chunks small enough for DataOutput.writeUTF. The
 * var form writes every char as its own varint.
 */
package com.calnobex.commons.data.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class UTFReaderUtils {
	private UTFReaderUtils() {
	}

	/**
	 * In modified UTF-8 a char takes at most 3 bytes, so a chunk takes at most 63999 bytes, under
	 * writeUTF's 65535-byte limit.
	 */
	public static final int STRING_CHUNK_SIZE = 21333; // it's 1 / 3 of 64Kb

	public static int readVarInt(DataInput df) throws IOException {
		int value = 0;
		for (int i = 0; true; i++) {
			byte b = df.readByte();
			// Each byte carries 7 bits, least significant group first, and a set high bit (a
			// negative byte) means more bytes follow. For example, bytes 0xAC 0x02 give 0x2C |
			// 2<<7 = 300.
			value |= (b & 0x7F) << 7 * i;
			assert i < 5 : "var int longer than 5 bytes";
			if (b >= 0)
				return value;
		}
	}

	public static long readVarLong(DataInput df) throws IOException {
		long value = 0;
		for (int i = 0; true; i++) {
			byte b = df.readByte();
			value |= (b & 0x7FL) << 7 * i;
			assert i < 10 : "var long longer than 10 bytes";
			if (b < 0)
				continue;
			return value;
		}
	}

	public static int getVarIntLength(int value) throws IOException {
		// A null output makes writeVarInt count bytes without writing them.
		return writeVarInt(null, value);
	}

	public static int writeVarInt(DataOutput df, int value)
			throws IOException {
		int i = 0;
		do {
			byte b = (byte) (value & 0x7F);
			// The unsigned shift makes negative values end after 5 bytes instead of looping
			// forever.
			value >>>= 7;
			if (df != null)
				df.writeByte(b | (value > 0 ? 128 : 0));
			assert i < 5 : "var int longer than 5 bytes";
			i++;
		} while (value != 0);
		return i;
	}

	public static int getVarLongLength(int value) throws IOException {
		return writeVarLong(null, value);
	}

	public static int writeVarLong(DataOutput df, long value) throws IOException {
		int i = 0;
		do {
			byte b = (byte) (value & 0x7F);
			value >>>= 7;
			if (df != null)
				df.writeByte(b | (value > 0 ? 128 : 0));
			assert i < 10 : "var long longer than 10 bytes";
			i++;
		} while (value != 0);
		return i;
	}

	public static void writeLongUTF(DataOutput df, String value)
			throws IOException {
		int offset = 0;
		// The char count comes first, because readLongUTF uses it to decide how many chunks to
		// read.
		df.writeInt(value.length());
		while (offset + STRING_CHUNK_SIZE <= value.length()) {
			df.writeUTF(value.substring(offset, offset + STRING_CHUNK_SIZE));
			offset += STRING_CHUNK_SIZE;
		}
		if (value.length() > offset)
			df.writeUTF(value.substring(offset));
	}

	public static String readLongUTF(DataInput df) throws IOException {
		int length = df.readInt();
		if (length < 0)
			throw new IOException("Invalid string length: " + length);
		int offset = 0;
		StringBuilder sb = new StringBuilder(Math.min(length, STRING_CHUNK_SIZE));
		// The loop runs once per chunk the writer produced. For example, 50000 chars gives 3
		// chunks: 21333, 21333 and 7334.
		while (offset < length) {
			sb.append(df.readUTF());
			offset += STRING_CHUNK_SIZE;
		}
		return sb.toString();
	}

	/**
	 * Gives the same ceiling count as the read loop, and 0 for length 0.
	 */
	public static int getLongUTFPieces(int length) {
		int offset = 0, chunks = 0;
		while (offset < length) {
			chunks++;
			offset += STRING_CHUNK_SIZE;
		}
		return chunks;
	}

	/**
	 * Chars below 128 take one byte each, and chars up to 0xFFFF take at most three.
	 */
	public static void writeVarUTF(DataOutput df, String s) throws IOException {
		int count = s.length();
		writeVarInt(df, count);
		for (int i = 0; i < count; i++) {
			char ch = s.charAt(i);
			writeVarInt(df, ch);
		}
	}

	public static String readVarUTF(DataInput df) throws IOException {
		int count = readVarInt(df);
		if (count < 0)
			throw new IOException("Invalid string length: " + count);
		// The capacity is capped so that a large count read from the stream does not allocate the
		// whole buffer up front.
		StringBuilder sb = new StringBuilder(Math.min(count, STRING_CHUNK_SIZE));
		for (int i = 0; i < count; i++) {
			int c = readVarInt(df);
			sb.append((char) c);
		}
		return sb.toString();
	}
}
