/*
 * Color field on a record bean backed by the color field type, with no default value passed to the
 * parent.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.ColorFieldType;

import java.awt.Color;

/**
 * Color field.
 */
public class ColorValueField<T extends RecordBean> extends TypeValueField<T,Color> {
	public ColorValueField(String key, Class<T> recordClass) {
		super(key, recordClass, ColorFieldType.TYPE);
	}
	
}
