/*
 * Integer type written as decimal text, for example 12 as "12".
 */
package com.calnobex.commons.data.field.types;

public class IntegerType extends ElementalType<Integer> {

	public static final IntegerType TYPE = new IntegerType();

	protected IntegerType() {
	}

	@Override
	public Class<Integer> getFieldClass() {
		return Integer.class;
	}

	@Override
	public String getDescription() {
		return "Integer";
	}

	@Override
	public String serialize(Integer object) {
		return object.toString();
	}

	/**
	 * Integer.valueOf accepts an optional sign but throws NumberFormatException on text such as
	 * "12.0" or values outside the int range.
	 */
	@Override
	public Integer deserialize(String value) {
		return Integer.valueOf(value);
	}
}
