/*
 * Float number field on a record bean using the float type; the two-argument constructor delegates
 * with a default of zero.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.FloatType;

public class FloatValueField<T extends RecordBean> extends NumberValueField<T,Float> {
	public FloatValueField(String key, Class<T> recordClass) {
		this(key, recordClass, 0f);
	}
	
	public FloatValueField(String key, Class<T> recordClass, Float defaultValue) {
		super(key, recordClass, FloatType.TYPE, defaultValue);
	}
}
