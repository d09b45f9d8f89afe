/*
 * Adds creation, deletion and exchange callbacks to field-change notification for record lists.
 */
package com.calnobex.commons.data;

public interface TableModifiedListener extends RecordModifiedListener {
    void recordCreated(RecordCreatedEvent<?, ?> event);

    void recordDeleted(RecordDeletedEvent<?, ?> event);

    void recordsExchanged(RecordsExchangedEvent<?, ?> event);
}
