/*
 * Implements every table callback with an empty body, so a subclass overrides only the events it
 * handles.
 */
package com.calnobex.commons.data;

public class TableModifiedAdapter implements TableModifiedListener {
    @Override
    public void recordCreated(RecordCreatedEvent<?, ?> recordCreatedEvent) {
    }

    @Override
    public void recordModified(RecordModifiedEvent<?, ?> recordModifiedEvent) {
    }

    @Override
    public void recordDeleted(RecordDeletedEvent<?, ?> recordDeletedEvent) {
    }

    @Override
    public void recordsExchanged(RecordsExchangedEvent<?, ?> recordsExchangedEvent) {
    }
}
