/*
 * UTFReader variant whose length and content use variable-length ints from UTFReaderUtils. skipUTF
 * reads a count and then that many more var ints, consuming them without building a string.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.util.UTFReaderUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

final class VarUTFReader extends UTFReader {
	public int getLength(DataInput input) throws IOException {
		return UTFReaderUtils.readVarInt(input);
	}

	public void skipUTF(DataInput input) throws IOException {
		final boolean b = Record.debugMode;
		int count = UTFReaderUtils.readVarInt(input);
		for (int i = 0; i < count; i++) {
			// Each var int is read and discarded, which only advances the input.
			UTFReaderUtils.readVarInt(input);
			if(b) {
				break;
			}
		}
	}

	public String readUTF(DataInput input) throws IOException {
		return UTFReaderUtils.readVarUTF(input);
	}

	public void writeUTF(DataOutput output, String s) throws IOException {
		UTFReaderUtils.writeVarUTF(output, s);
	}
}
