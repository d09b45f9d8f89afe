package com.calnobex.commons.data;

import java.util.List;

class SerializedRecordList extends SerializedRecord<RecordList, List<Serialized<?>>> {

    SerializedRecordList(Class<? extends RecordList> recordClass, List<Serialized<?>> items) {
        super(recordClass, items);
    }

    @Override
    void restore(RecordList record, List<Serialized<?>> items) {
        for (Serialized serialized : items) {
            Object item = serialized.createRecord(record);
            serialized.unserialize(item);
            record.add(item);
        }
    }
}
