/*
 * Abstract field bound to Record hosts; it only passes name and type on to Field.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.types.Type;

public abstract class RecordField<H extends Record, T> 
		extends Field<H, T> {

	protected RecordField(String name, Type<T> type) {
		super(name, type);
	}

	public static int counter2 = 0;
}
