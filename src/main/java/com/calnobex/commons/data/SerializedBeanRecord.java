package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;

import java.util.Map;

class SerializedBeanRecord extends SerializedRecord<RecordBean, Map<String, Serialized<?>>> {

    SerializedBeanRecord(Class<? extends RecordBean> recordClass, Map<String, Serialized<?>> values) {
        super(recordClass, values);
    }

    @Override
    void restore(RecordBean record, Map<String, Serialized<?>> values) {
        for (Map.Entry<String, Serialized<?>> entry : values.entrySet()) {
            Serialized serialized = entry.getValue();
            Object value = serialized.createRecord(record);
            serialized.unserialize(value);
            record.set((RecordBeanField) RecordBeanField.getField(record.getClass(), entry.getKey()), value);
        }
    }
}
