/*
 * Base for fields whose value subclasses compute in getObject. Writing through setObject always
 * throws UnsupportedOperationException, with a message built around the field's key.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.Type;

/**
 * Read-only field whose value is calculated.
 */
public abstract class CalculatedField<H,T> extends Field<H,T> {
	/**
	 * Message fragments decoded when the class loads; the exception text places the field key
	 * between them.
	 */
	private static final String[] messages = decode(new String[] {"pf\005s\0025n\022~\037>c\017", "\023n\0320\005<n\0026\024pi\0376\0344/"});

	protected CalculatedField(String key, Type<T> type) {
		super(key, type);
	}

	/**
	 * XOR-decodes the message texts.
	 */
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				// The five keys cycle by character position, so position 5 reuses the first key.
				switch (i % 5) {
					case 0: key = 80; break;
					case 1: key = 15; break;
					case 2: key = 118; break;
					case 3: key = 83; break;
					default: key = 112; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

    @Override
    public void setObject(H holder, T object) {
		throw new UnsupportedOperationException(messages[1] + toString() + messages[0]);
	}

}
