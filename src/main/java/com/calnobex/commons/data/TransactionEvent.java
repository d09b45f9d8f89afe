/*
 * Describes a change to a record, optionally caused by an earlier event. propagate forwards a
 * change along the record's back references as derived events, but only where the referring record
 * says a notification is needed. Repeats are suppressed through the root event's notified set.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.CompositField;
import com.calnobex.commons.data.field.Field;

import java.util.HashSet;
import java.util.Set;

public abstract class TransactionEvent<R extends Record> {
    R record;
    private TransactionEvent<?> cause;
    /**
     * Filled only on the root of a cause chain, because propagate adds keys to
     * getRootCause().notified.
     */
    Set<RecordFieldKey> notified = new HashSet<>();

    protected TransactionEvent(R record,TransactionEvent<?> cause) {
        this.record = record;
        this.cause = cause;
    }

    protected TransactionEvent(R record) {
        this.record = record;
    }

    public final R getRecord() {
        return record;
    }

    abstract void dispatch();
    abstract void dispatchTo(Transaction transaction);

    void propagate(Transaction transaction,TransactionEvent<?> event) {
        TransactionEvent root = getRootCause();
        for(RecordFieldKey key: record.getBackReferences()) {
            Record record = key.record;
            // Chains the referring field with the changed field, giving the path from the
            // referring record to the change.
            CompositField field = new CompositField<>(key.field, event.getField());
            if(record.isNotificationNecessary(field)) {
                TransactionEvent newEvent = new UnsupportedModifiedEvent(this,record, field,this.record,event);
                // add returns false for a key already notified in this chain, so each back
                // reference is dispatched at most once per root cause, which also stops loops
                // between records that refer to each other.
                if(root.notified.add(key))
                    newEvent.dispatchTo(transaction);
            }
        }
    }

    public abstract Field<R,?> getField();

    public TransactionEvent getRootCause() {
        // Recurses up the cause chain to the first event that has no cause.
        return cause == null ? this : cause.getRootCause();
    }

    public TransactionEvent getCause() {
        return cause;
    }
}
