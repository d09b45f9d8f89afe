/*
 * Long type written as decimal text through Long.toString and Long.valueOf.
 */
package com.calnobex.commons.data.field.types;

public class LongType extends ElementalType<Long> {

	public static final LongType TYPE = new LongType();

	protected LongType() {
	}

	@Override
	public Class<Long> getFieldClass() {
		return Long.class;
	}

	@Override
	public String getDescription() {
		return "Long";
	}

	@Override
	public String serialize(Long object) {
		return object.toString();
	}

	/**
	 * Malformed or out-of-range text throws NumberFormatException.
	 */
	@Override
	public Long deserialize(String value) {
		return Long.valueOf(value);
	}
}
