package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.Deserializer;
import com.calnobex.commons.data.value.BinaryOnDemandValue;
import com.calnobex.commons.data.value.Value;

import java.io.DataInput;
import java.io.IOException;

public abstract class ByteArrayType<T> extends ElementalType<T> {

	protected ByteArrayType() {
	}

	@Override
	public Deserializer getDeserializer() {
		return new ByteArrayDeserializer(this);
	}
	
	public abstract T deserialize(byte[] binaryValue) throws IOException;
	
	/**
	 * On-demand read result value.
	 * <p>
	 * The data is preceded by an integer holding its length in bytes; that
	 * many bytes are skipped here.
	 */
	@Override
	public Value<T> readFrom(DataInput in) throws IOException {
		BinaryOnDemandValue ret = new BinaryOnDemandValue<T>(this, in);
		in.skipBytes(in.readInt());
		return ret;
	}

}
