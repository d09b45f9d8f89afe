/*
 * Abstract base for value fields whose subclasses supply the elemental type; no default value is
 * passed to the parent constructor.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.ElementalType;

/** 
 * Mapper for {@link ElementalType}
 */
public abstract class ByteArrayValueField<T extends RecordBean,R> extends TypeValueField<T,R> {
	protected ByteArrayValueField(String key, Class<T> recordClass, ElementalType<R> type) {
		super(key, recordClass, type);
	}
}
