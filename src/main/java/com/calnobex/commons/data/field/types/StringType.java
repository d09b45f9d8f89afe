/*
 * Plain text type, returned by ElementalType.getType for String.class.
 */
package com.calnobex.commons.data.field.types;

public class StringType extends StringLikeType {

	public static final StringType TYPE = new StringType();

	protected StringType() {
	}

	@Override
	public String getDescription() {
		return "String";
	}
}
