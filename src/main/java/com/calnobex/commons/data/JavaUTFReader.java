/*
 * A UTFReader that uses the standard modified UTF-8 format of DataInput and DataOutput, in which a
 * two-byte unsigned length comes before the bytes.
 */
package com.calnobex.commons.data;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

final class JavaUTFReader extends UTFReader {
    @Override
    public int getLength(DataInput in) throws IOException {
        // Consumes the prefix, so the length read is in the range 0 to 65535.
        return in.readUnsignedShort();
    }

    @Override
    public void skipUTF(DataInput in) throws IOException {
        this.skipNormalUTF(in);
    }

    @Override
    public String readUTF(DataInput in) throws IOException {
        return in.readUTF();
    }

    @Override
    public void writeUTF(DataOutput out, String value) throws IOException {
        // DataOutput.writeUTF throws UTFDataFormatException when the encoded form is longer than
        // 65535 bytes.
        out.writeUTF(value);
    }
}
