/*
 * Abstract base for record-bean fields holding a Number subtype; it only narrows the value bound
 * and forwards name, host class, type and predefined default to TypeValueField.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.ElementalType;

public abstract class NumberValueField<T extends RecordBean, R extends Number>
		extends TypeValueField<T, R> {

	protected NumberValueField(String name, Class<T> hostClass, ElementalType<R> type, R predefinedValue) {
		super(name, hostClass, type, predefinedValue);
	}
}
