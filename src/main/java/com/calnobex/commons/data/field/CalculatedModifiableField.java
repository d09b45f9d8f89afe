/*
 * Calculated field whose value is a record of the given class; each instance builds its own
 * RecordType for that class.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.types.RecordType;

/**
 * Calculated field holding a record.
 */
public abstract class CalculatedModifiableField<H,T extends Record> extends CalculatedField<H,T> {
	protected CalculatedModifiableField(String key, Class<T> recordClass) {
		super(key, new RecordType<>(recordClass));
	}
}
