/*
 * Rebuilds a record from its class and captured data. It creates an empty record in the database
 * of a given record, then lets the subclass restore the data into it.
 */
package com.calnobex.commons.data;

public abstract class SerializedRecord<R extends Record, D> extends Serialized<R> {
    private Class<? extends R> recordClass;
    private D data;

    protected SerializedRecord(Class<? extends R> recordClass, D data) {
        this.recordClass = recordClass;
        this.data = data;
    }

    /**
     * The new record gets the next identifier from the database of the given record.
     */
    @Override
    public R createRecord(Record record) {
        Database database = record.getDatabase();
        return RecordFactory.newRecord(database, database.nextIdentifier(), this.recordClass);
    }

    @Override
    public void unserialize(R record) {
        this.restore(record, this.data);
    }

    /**
     * Subclasses copy the captured data into the freshly created record.
     */
    abstract void restore(R record, D data);

    /** Rebuilds a serialized value beside {@code record}: a record is created in its database, then filled. */
    static <T> T restoreValue(Serialized<T> serialized, Record record) {
        T value = serialized.createRecord(record);
        serialized.unserialize(value);
        return value;
    }
}
