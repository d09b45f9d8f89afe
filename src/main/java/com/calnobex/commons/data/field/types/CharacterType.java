/*
 * Element type for Character values, shared as TYPE. A character is written as a one-char string
 * and read back from the first char of a string. Its description comes from a STRINGS table built
 * at class initialization.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;

public class CharacterType extends ElementalType<Character> {

	public static final CharacterType TYPE;
	private static final String[] STRINGS;

	static {
		STRINGS = new String[] { decode("\023M1\\:3Q5\\"), decode("4@#M)9U$G4>"), decode("uVpZ\" @pF:#\005>A{uV"), decode("\023M1\\:3Q5\\") };
		TYPE = new CharacterType();
	}

	// strings are stored XOR-masked and unmasked on class initialization
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 80;
					break;
				case 1:
					mask = 37;
					break;
				case 2:
					mask = 80;
					break;
				case 3:
					mask = 46;
					break;
				default:
					mask = 91;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	@Override
	public Class<Character> getFieldClass() {
		return Character.class;
	}

	@Override
	public String serialize(Character object) throws IOException {
		// A Character argument selects String.valueOf(Object), so null becomes the text "null",
		// which deserialize then reads back as 'n'.
		return String.valueOf(object);
	}

	@Override
	public Character deserialize(String value) throws IOException {
		// Null or empty text gives null. Longer text keeps only its first char, so "ab" reads as
		// 'a'.
		if (value == null || value.isEmpty())
			return null;
		return Character.valueOf(value.charAt(0));
	}

	@Override
	public String getDescription() {
		String description = STRINGS[0];
		if (description == null) {
			throw new IllegalStateException(String.format(STRINGS[2], STRINGS[3], STRINGS[1]));
		}
		return description;
	}
}
