/*
 * Type of fields whose values are records of the class given at construction. It extends Type
 * rather than ElementalType, so it has no text or binary form of its own.
 */
package com.calnobex.commons.data.field.types;

import com.calnobex.commons.data.Record;

/**
 * Type of fields referencing a record.
 */
public class RecordType<R extends Record> extends Type<R> {
	private final Class<R> recordClass;

	public RecordType(Class<R> recordClass) {
		this.recordClass = recordClass;
	}

	@Override
	public Class<R> getFieldClass() {
		return recordClass;
	}
}
