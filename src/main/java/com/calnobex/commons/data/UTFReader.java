/*
 * Strategy for reading, skipping, measuring and writing strings on DataInput and DataOutput
 * streams. Three shared instances are exposed, and getUTFReader returns the long variant.
 */
package com.calnobex.commons.data;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class UTFReader {

	public static final UTFReader SHORT_UTF_READER = new JavaUTFReader();
	public static final UTFReader LONG_UTF_READER = new LongUTFReader();
	public static final UTFReader VAR_UTF_READER = new VarUTFReader();

	public static UTFReader getUTFReader() {
		return LONG_UTF_READER;
	}

	public abstract int getLength(DataInput dataInput) throws IOException;

	public abstract void skipUTF(DataInput dataInput) throws IOException;

	public abstract String readUTF(DataInput dataInput) throws IOException;

	public abstract void writeUTF(DataOutput dataOutput,String string) throws IOException;

	protected static void skipNormalUTF(DataInput dataInput) throws IOException {
		// Reads the unsigned 16-bit length prefix that DataOutput.writeUTF writes, then skips that
		// many bytes. skipBytes may skip fewer bytes at the end of input.
		dataInput.skipBytes(dataInput.readUnsignedShort());
    }

}
