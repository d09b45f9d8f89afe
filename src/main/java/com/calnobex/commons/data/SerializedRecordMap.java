/*
 * Restores a map record by restoring each serialized key and value with the map as context and
 * putting the pair.
 */
package com.calnobex.commons.data;

import java.util.Map;

class SerializedRecordMap extends SerializedRecord<RecordMap, Map<Serialized<?>, Serialized<?>>> {

    SerializedRecordMap(Class<? extends RecordMap> recordClass, Map<Serialized<?>, Serialized<?>> entries) {
        super(recordClass, entries);
    }

    @Override
    void restore(RecordMap record, Map<Serialized<?>, Serialized<?>> entries) {
        // Key and value are restored separately and then put as one pair, in the map's iteration
        // order.
        for (Map.Entry<Serialized<?>, Serialized<?>> entry : entries.entrySet()) {
            record.put(restoreValue(entry.getKey(), record), restoreValue(entry.getValue(), record));
        }
    }
}
