/*
 * Text type whose text form is the value itself, unchanged in both directions.
 */
package com.calnobex.commons.data.field.types;

/**
 * Type of text values.
 */
public abstract class StringLikeType extends ElementalType<String> {

	@Override
	public Class<String> getFieldClass() {
		return String.class;
	}

	@Override
	public String serialize(String object) {
		return object;
	}

	@Override
	public String deserialize(String value) {
		return value;
	}
}
