/*
 * Field holding a Flexible value of any type parameter on a record bean, using the flexible type
 * with no default value.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.Flexible;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.FlexibleType;

@SuppressWarnings({"NullableProblems"})
public class FlexibleValueField<H extends RecordBean> extends TypeValueField<H,Flexible<?>> {
    public FlexibleValueField(String key, Class<H> recordClass) {
			super(key, recordClass, FlexibleType.TYPE);
		}
}
