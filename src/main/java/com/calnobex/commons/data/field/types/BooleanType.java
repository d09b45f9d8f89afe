/*
 * Element type for Boolean values, shared as the single TYPE. The text form uses Boolean.toString
 * and Boolean.valueOf. The binary form writes and reads one boolean through DataOutput and
 * DataInput. CSV input accepts several spellings of true. Fixed strings come from a STRINGS table
 * unmasked at class initialization.
 */
package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class BooleanType extends ElementalType<Boolean> {

	public static final BooleanType TYPE;
	private static final String[] STRINGS;

	static {
		STRINGS = new String[] { decode("\027/rB\0244."), decode("p3=Z\010%%=F\020&`sAQp3"), decode("1%nM\003<0iG\036;"), decode("\027/rB\0244."), decode("d"), decode(",") };
		TYPE = new BooleanType();
	}

	// strings are stored XOR-masked and unmasked on class initialization
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 85;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 46;
					break;
				default:
					mask = 113;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	protected BooleanType() {
	}

	@Override
	public Class<Boolean> getFieldClass() {
		return Boolean.class;
	}

	@Override
	public String serialize(Boolean object) {
		return object.toString();
	}

	@Override
	public Boolean deserialize(String value) {
		// Boolean.valueOf gives true only for "true" in any case; any other text, including null,
		// gives false.
		return Boolean.valueOf(value);
	}

	@Override
	public Boolean deserializeFromCSV(String csvValue) throws IOException {
		// Empty input counts as false. "true", "yes" and two table entries are matched ignoring
		// case, and any other text is false.
		if (StringUtil.isEmpty(csvValue))
			return false;
		if (csvValue.equalsIgnoreCase("true"))
			return true;
		if (csvValue.equalsIgnoreCase("yes"))
			return true;
		if (csvValue.equalsIgnoreCase(STRINGS[5]))
			return true;
		if (csvValue.equalsIgnoreCase(STRINGS[4]))
			return true;
		return false;
	}

	@Override
	public String getDescription() {
		String description = STRINGS[3];
		if (description == null) {
			throw new IllegalStateException(String.format(STRINGS[1], STRINGS[0], STRINGS[2]));
		}
		return description;
	}

	@Override
	public void writeTo(DataOutput out, Boolean object) throws IOException {
		// A null value throws NullPointerException at booleanValue.
		out.writeBoolean(object.booleanValue());
	}

	@Override
	public Boolean read(DataInput in) throws IOException {
		return in.readBoolean();
	}
}
