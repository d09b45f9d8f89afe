/*
 * Collects the character chunks passed to append into a buffer. On deserialize it converts them to
 * bytes with StringUtil.toBytes and hands the bytes to the ByteArrayType. getValue wraps this
 * object in an OnDemandValue.
 */
package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.Deserializer;
import com.calnobex.commons.data.util.StringUtil;
import com.calnobex.commons.data.value.OnDemandValue;
import com.calnobex.commons.data.value.Value;

import java.io.CharArrayWriter;
import java.io.IOException;

public class ByteArrayDeserializer extends Deserializer {

	private CharArrayWriter buffer;
	private ByteArrayType type;
	
	public ByteArrayDeserializer(ByteArrayType type) {
		this.buffer = new CharArrayWriter();
		this.type = type;
	}

	@Override
	protected Value getValue() throws IOException {
		return new OnDemandValue(this);
	}

	@Override
	public Object deserialize() throws IOException {
		char[] chars = buffer.toCharArray();
		// The buffer is dropped once its chars are taken, so deserialize works once only; a later
		// append or deserialize fails on the null buffer.
		buffer = null;
		byte[] bs = StringUtil.toBytes(chars);
		chars = null;
		Object o = type.deserialize(bs);
		bs = null;
		return o;
	}

	@Override
	protected void append(char[] chars, int from, int len) {
		buffer.write(chars, from, len);
	}
}
