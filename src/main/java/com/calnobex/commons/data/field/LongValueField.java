/*
 * Long number field with overloads for a primitive and a boxed default, each passing the long type
 * to the parent.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.LongType;

/* Long number field.
 */
public class LongValueField<T extends RecordBean> extends NumberValueField<T,Long> {
    public LongValueField(String key, Class<T> recordClass) {
        // The literal 0L matches the primitive long overload without boxing, so that overload is
        // chosen.
        this(key, recordClass, 0L);
    }

    public LongValueField(String key, Class<T> recordClass, long defaultValue) {
        super(key, recordClass, LongType.TYPE, defaultValue);
    }

    public LongValueField(String key, Class<T> recordClass, Long defaultValue) {
        super(key, recordClass, LongType.TYPE, defaultValue);
    }

}
