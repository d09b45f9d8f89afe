/*
 * Declares a record-bean field whose value is itself a record, with its type built as a RecordType
 * over the given record class.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.RecordType;

public class ModifiableField<T extends RecordBean, R extends Record> extends RecordBeanField<T, R> {

	public ModifiableField(String name, Class<T> hostClass, Class<R> recordClass) {
		// No default value is passed, so getDefaultValue returns null for these fields.
		super(name, hostClass, new RecordType<R>(recordClass), null);
	}

}
