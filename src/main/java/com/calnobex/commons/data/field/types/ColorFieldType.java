/*
 * Element type for java.awt.Color, shared as the single TYPE; the private constructor keeps other
 * instances from being made. A colour is stored as the decimal text of its packed ARGB int.
 */
package com.calnobex.commons.data.field.types;

import java.awt.Color;

public class ColorFieldType extends ElementalType<Color> {

	public static final ColorFieldType TYPE;
	private static final String[] STRINGS;

	static {
		STRINGS = new String[] { decode("y[qZRtNvPOs"), decode("^QnVR"), decode("8M\"MYm[\"QAn\036lV\0008M"), decode("^QnVR") };
		TYPE = new ColorFieldType();
	}

	// strings are stored XOR-masked and unmasked on class initialization
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 29;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 2;
					break;
				case 3:
					mask = 57;
					break;
				default:
					mask = 32;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	private ColorFieldType() {
		
	}
	
	@Override
	public Class<Color> getFieldClass() {
		return Color.class;
	}

	@Override
	public String serialize(Color object) {
		// getRGB packs alpha, red, green and blue into one int, so opaque colours come out
		// negative: opaque red, 0xFFFF0000, gives -65536.
		return String.valueOf(object.getRGB());
	}

	@Override
	public Color deserialize(String value) {
		// The true flag takes alpha from the top byte, so transparency survives the round trip;
		// -65536 gives opaque red again.
		return new Color(Integer.parseInt(value), true);
	}

	@Override
	public String getDescription() {
		String description = STRINGS[1];
		if (description == null) {
			throw new IllegalStateException(String.format(STRINGS[2], STRINGS[3], STRINGS[0]));
		}
		return description;
	}

}
