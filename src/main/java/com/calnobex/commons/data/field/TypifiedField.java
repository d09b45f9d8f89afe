/*
 * Lets a field be viewed as its own Field and its ElementalType.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

public interface TypifiedField<T, R> {

	Field<T, R> getThisField();
	ElementalType<R> getType();

}
