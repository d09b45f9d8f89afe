/*
 * Plain String field for a RecordBean host, using the shared StringType instance and no default
 * value.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.StringType;

public class StringValueField<T extends RecordBean> 
		extends StringLikeTypeField<T> {

	public StringValueField(String name, Class<T> hostClass) {
		super(name, hostClass, StringType.TYPE);
	}

}
