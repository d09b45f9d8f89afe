/*
 * Element type for Age values, shared as the single TYPE. It converts an Age to and from the
 * decimal text of one packed int. Its description and error text come from a STRINGS table filled
 * at class initialization by decode.
 */
package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.field.Age;

public class AgeType extends ElementalType<Age> {

	public static final AgeType TYPE;
	private static final String[] STRINGS;

	static {
		STRINGS = new String[] { decode("kN\014{e>X\014g}=\035B`<kN"), decode("*X_ln'MXfs "), decode("\017ZI"), decode("\017ZI") };
		TYPE = new AgeType();
	}

	// strings are stored XOR-masked and unmasked on class initialization
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 61;
					break;
				case 2:
					mask = 44;
					break;
				case 3:
					mask = 15;
					break;
				default:
					mask = 28;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	protected AgeType() {
	}

	@Override
	public String getDescription() {
		String description = STRINGS[3];
		if (description == null) {
			throw new IllegalStateException(String.format(STRINGS[0], STRINGS[2], STRINGS[1]));
		}
		return description;
	}

	@Override
	public Class<Age> getFieldClass() {
		return Age.class;
	}

	@Override
	public String serialize(Age object) {
		// Years go in bits 16 and up, months in bits 8 to 15, and days in bits 0 to 7. For 3
		// years, 2 months and 5 days: 196608 + 512 + 5 = 197125.
		return Integer.toString((object.getYears() << 16) | (object.getMonths() << 8) | object.getDays());
	}

	@Override
	public Age deserialize(String value) {
		int v = Integer.parseInt(value);
		// Each part is masked to 8 bits and shifted down, so 197125 yields 3, 2 and 5 again.
		return new Age((v & 0x00ff0000) >>> 16, (v & 0x0000ff00) >>> 8, (v & 0x000000ff));
	}
}
