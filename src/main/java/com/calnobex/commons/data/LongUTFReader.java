/*
 * UTFReader variant whose strings begin with a 4-byte int header. UTFReaderUtils turns that header
 * into a piece count, and skipUTF skips each piece with skipNormalUTF. Reading and writing are
 * delegated wholly to UTFReaderUtils.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.util.UTFReaderUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

final class LongUTFReader extends UTFReader {
	public int getLength(DataInput input) throws IOException {
		// The length is the raw int header, which this call consumes from the input.
		return input.readInt();
	}

	public void skipUTF(DataInput input) throws IOException {
		final boolean b = Record.debugMode;
		int val = input.readInt();
		int count = UTFReaderUtils.getLongUTFPieces(val);
		for (int i = 0; i < count; i++) {
			skipNormalUTF(input);
			if(b) {
				break;
			}
		}
	}

	public String readUTF(DataInput input) throws IOException {
		return UTFReaderUtils.readLongUTF(input);
	}

	public void writeUTF(DataOutput output, String s) throws IOException {
		UTFReaderUtils.writeLongUTF(output, s);
	}
}
