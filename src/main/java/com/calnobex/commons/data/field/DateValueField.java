/*
 * Date field on a record bean using the date elemental type, with no default value passed to the
 * parent.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.DateType;

import java.util.Date;

/**
 * Date field.
 */
public class DateValueField<T extends RecordBean> extends TypeValueField<T,Date> {
	public DateValueField(String key, Class<T> recordClass) {
		super(key, recordClass, DateType.TYPE);
	}
}
