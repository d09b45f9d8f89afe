/*
 * Restores a list record by restoring each serialized item with the list as context and adding it.
 */
package com.calnobex.commons.data;

import java.util.List;

class SerializedRecordList extends SerializedRecord<RecordList, List<Serialized<?>>> {

    SerializedRecordList(Class<? extends RecordList> recordClass, List<Serialized<?>> items) {
        super(recordClass, items);
    }

    @Override
    void restore(RecordList record, List<Serialized<?>> items) {
        // Items are added in stored order, so the restored list keeps its order.
        for (Serialized<?> item : items) {
            record.add(restoreValue(item, record));
        }
    }
}
