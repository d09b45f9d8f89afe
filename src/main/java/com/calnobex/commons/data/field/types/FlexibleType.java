/*
 * Stores a value of any listed elemental type together with its class, as class name, ':' and the
 * value's own text. For example, a Flexible holding Integer 5 becomes "java.lang.Integer:5".
 * Reading splits at the first ':', loads that class by name and parses the rest with the type
 * ElementalType.getType returns for it.
 */
package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.Flexible;

import java.io.IOException;

/**
 * Type of values of any elemental type, written as the value's class name, ':' and the value in its own type's form.
 */
public class FlexibleType extends ElementalType<Flexible<?>> {

	/**
	 * Shared instance; the constructor is protected, so other callers use TYPE.
	 */
	public static final FlexibleType TYPE = new FlexibleType();

	protected FlexibleType() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class<Flexible<?>> getFieldClass() {
		// The raw cast is needed because Flexible.class cannot be typed as Class<Flexible<?>>.
		return (Class) Flexible.class;
	}

	@Override
	public String getDescription() {
		return "Flexible";
	}

	@Override
	@SuppressWarnings("unchecked")
	public String serialize(Flexible<?> object) throws IOException {
		ElementalType type = object.getElementalType();
		return object.getType().getName() + ':' + type.serialize(object.getValue());
	}

	@Override
	@SuppressWarnings("unchecked")
	public Flexible<?> deserialize(String value) throws IOException {
		// Splitting at the first ':' works because class names hold none, while the value text
		// after it may contain ':'; text with no ':' makes substring throw.
		int separator = value.indexOf(':');
		try {
			Class valueClass = Class.forName(value.substring(0, separator));
			return new Flexible(valueClass, ElementalType.getType(valueClass).deserialize(value.substring(separator + 1)));
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
