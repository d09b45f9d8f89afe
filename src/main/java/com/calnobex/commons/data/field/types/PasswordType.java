/*
 * Text type that differs from StringType only in its description; ElementalType.getType never
 * returns it.
 */
package com.calnobex.commons.data.field.types;

public class PasswordType extends StringLikeType {

	public static final PasswordType TYPE = new PasswordType();

	protected PasswordType() {
	}

	@Override
	public String getDescription() {
		return "Password";
	}
}
