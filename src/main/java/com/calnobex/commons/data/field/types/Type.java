package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.util.Util;

/**
 * Type of the values a field holds.
 */
public abstract class Type<T> {

	public abstract Class<T> getFieldClass();

	public boolean equals(T object0, T object1) {
		return Util.equals(object0, object1);
	}
}
