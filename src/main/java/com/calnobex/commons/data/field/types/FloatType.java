/*
 * Float type whose text form is Float.toString and Float.valueOf, so 1.5f becomes "1.5" and "NaN"
 * reads back as NaN; malformed text throws the unchecked NumberFormatException.
 */
package com.calnobex.commons.data.field.types;

public class FloatType extends ElementalType<Float> {

	public static final FloatType TYPE = new FloatType();

	protected FloatType() {
	}

	@Override
	public Class<Float> getFieldClass() {
		return Float.class;
	}

	@Override
	public String getDescription() {
		return "Float";
	}

	@Override
	public String serialize(Float object) {
		return object.toString();
	}

	@Override
	public Float deserialize(String value) {
		return Float.valueOf(value);
	}
}
