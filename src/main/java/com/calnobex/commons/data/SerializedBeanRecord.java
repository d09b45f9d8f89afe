/*
 * Restores a bean's field values from a map of field name to serialized value. Each value is
 * restored through restoreValue with the bean as context and then set through the field found by
 * name on the bean's class.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;

import java.util.Map;

class SerializedBeanRecord extends SerializedRecord<RecordBean, Map<String, Serialized<?>>> {

    SerializedBeanRecord(Class<? extends RecordBean> recordClass, Map<String, Serialized<?>> values) {
        super(recordClass, values);
    }

    @Override
    void restore(RecordBean record, Map<String, Serialized<?>> values) {
        // Fields are set in the map's iteration order.
        for (Map.Entry<String, Serialized<?>> entry : values.entrySet()) {
            Object value = restoreValue(entry.getValue(), record);
            record.set((RecordBeanField) RecordBeanField.getField(record.getClass(), entry.getKey()), value);
        }
    }
}
