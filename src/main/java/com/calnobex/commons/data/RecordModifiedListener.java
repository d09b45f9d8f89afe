/*
 * A callback for a change to one field of a record.
 */
package com.calnobex.commons.data;

public interface RecordModifiedListener {
    void recordModified(RecordModifiedEvent<?, ?> event);
}
