/*
 * Double number field on a record bean; the two-argument constructor delegates with a default of
 * zero, and the other forwards the given default.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.DoubleType;

/**
 * Double number field.
 */
public class DoubleValueField<T extends RecordBean> extends NumberValueField<T,Double> {
    public DoubleValueField(String key, Class<T> recordClass) {
		this(key, recordClass, 0d);
	}
	
	public DoubleValueField(String key, Class<T> recordClass, Double defaultValue) {
		super(key, recordClass, DoubleType.TYPE, defaultValue);
	}
}
