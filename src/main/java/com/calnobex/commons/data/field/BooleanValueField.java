/*
 * Boolean field on a record bean, built on the boolean elemental type; without an explicit
 * default, the value defaults to false.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.BooleanType;

/**
 * A boolean field.
 */
public class BooleanValueField<T extends RecordBean> extends TypeValueField<T,Boolean> {
	public BooleanValueField(String key, Class<T> recordClass) {
		this(key, recordClass, false);
	}
	
	public BooleanValueField(String key, Class<T> recordClass, Boolean defaultValue) {
		super(key, recordClass, BooleanType.TYPE, defaultValue);
	}
}
