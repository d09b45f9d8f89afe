/*
 * Integer number field on a record bean that defaults to zero unless a default is given, and that
 * orders values with an integer-specific comparison.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.data.util.Util;

/**
 * Integer number field.
 */
public class IntegerValueField<T extends RecordBean> extends NumberValueField<T,Integer> {
    public IntegerValueField(String key, Class<T> recordClass) {
        this(key, recordClass, 0);
    }

    public IntegerValueField(String key, Class<T> recordClass, Integer defaultValue) {
        super(key, recordClass, IntegerType.TYPE, defaultValue);
    }

    /**
     * Replaces the general Util.compare used by Field with Util.compareInteger.
     */
    @Override
    public int compare(Integer object0, Integer object1) {
        return Util.compareInteger(object0, object1);
    }

}
