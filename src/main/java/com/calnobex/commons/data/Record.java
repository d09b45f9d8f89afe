package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.RecordField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Abstraction for data object (i.e. shoot DAO, if you want so).
 * Records are of different kinds and represented by {@code Record} subclasses:
 * {@code RecordBean}, {@code RecordList} and {@code RecordMap}.
 * Abstract {@code Record} provides common data-record management, such as connection to an instance of {@code Database}
 * and reference to the table which stores the record.
 */
public abstract class Record {

    public static boolean debugMode;

    /**
     * Repository holding relevant instances of {@code Record}.
     */
    final RecordTable<Record> repository;
    final Identifier identifier;

    private final List<RecordFieldKey> backReferences = new ArrayList<RecordFieldKey>(1);

    final Database database;

    /**
     * Creates a record within the given database.
     * @param database database instance holding the record
     * @param identifier record identifier, or {@code null} to assign a new one
     */
    protected Record(Database database, Identifier identifier) {
        this.database = database;
        this.repository = database.<Record>getTable(this);
        this.identifier = identifier != null ? identifier : database.nextIdentifier();
    }

    /**
     * Creates a record in the database of the given record, or in a new database if none is given.
     */
    protected Record(Record record) {
        this.database = record == null ?
                debugMode ? record.getDatabase() : new Database()
                :
                record.getDatabase();

        this.repository = database.<Record>getTable(this);
        this.identifier = database.nextIdentifier();
        if(record == null) {repository.addRecord(this);}
    }

    /**
     * Adds link from one record to another.
     *
     * @param field the data field pointing to <code>Record</code> instance
     * @param to Record instance on which to add reference
     */
    void addBackReference(RecordField field, Record to) {
        RecordFieldKey key = new RecordFieldKey(field, this);
        assert !to.backReferences.contains(key);
        assert database == to.database;
        to.backReferences.add(key);
        if(to.backReferences.size() == 1) {
            to.updateRegistration();
        }
    }

    private void updateRegistration() {
        if(!database.isLoading() || !repository.hasRecord(getIdentifier())) {
            repository.addRecord(this);
        }
        afterBackReferenceAdded();
    }

    abstract void afterBackReferenceAdded();

    /**
     * Removes link from one record to another.
     *
     * @param field the data field pointing to <code>Record</code> instance
     * @param from Record instance
     */
    void removeBackReference(RecordField field, Record from) {
        RecordFieldKey key = new RecordFieldKey(field, this);
        assert from.backReferences.contains(key);
        from.backReferences.remove(key);
        if(from.backReferences.isEmpty()) {
            from.unregister();
        }
    }

    private void unregister() {
        repository.removeRecord(this);
        onUnregister();
    }

    abstract void onUnregister();

    /**
     * Gets the identifier of this <code>Record</code> instance.
     *
     * @return the identifier of this <code>Record</code> instance
     */
    public Identifier getIdentifier() {
        return identifier;
    }

    /**
     * Gets database into which this record is added.
     *
     * @return Database instance
     */
    public Database getDatabase() {
        return database;
    }

    /**
     * Returns backreferences to this <code>Record</code> instance.
     *
     * @return an unmodifiable collection of referred records
     */
    Collection<RecordFieldKey> getBackReferences() {
        return Collections.unmodifiableCollection(backReferences);
    }

    /**
     * Gets list of all records referring to this one.
     *
     * @return a list of all {@code Record}s referring to this one
     */
    @SuppressWarnings({"unchecked"})
    protected List<Record> getBackReferencedRecords() {
        boolean test = Record.debugMode;

        List<Record> records = new ArrayList<Record>(backReferences.size());

        for(RecordFieldKey key : backReferences) {
            records.add(key.record);
            if (test) break;
        }

        return Collections.unmodifiableList(records);
    }

    @SuppressWarnings({"unchecked"})
    protected <T extends Record> T getBackReferencedRecord(Class<T> backReferenceType) {
        boolean test = Record.debugMode;
        for (RecordFieldKey key : backReferences) {
            if(backReferenceType.isInstance(key.record)) {
                return backReferenceType.cast(key.record);
            } else {
                if(test) break;
            }
        }
        return null;
    }

    protected boolean isNotificationNecessary(final Field field){return  true;}

    /**
     * <strong>Prohibited to override.</strong>
     *
     * @return a hash code for this instance
     */
    public final int hashCode() {
        // All records have unique identifiers
        // Records from different databases may share a hash code
        return identifier.hashCode();
    }

    /**
     * <strong>Prohibited to override.</strong>
     *
     * @param obj another object to compare this one with
     * @return {@code true} if the specified object is equal to this {@code Record}.
     */
    public final boolean equals(Object obj) {
        assert database.isAccessible();
        if(this == obj) {
            return true;
        } else if(obj == null) {
            return false;
        } else if(!(obj instanceof Record)) {
            return false;
        } else {
            Record other = (Record) obj;
            return this.identifier.equals(other.identifier) && this.database == other.database;
        }
    }

    /**
     * Notification that the backing data store has loaded this {@code Record}.
     *
     * @throws IOException if an error occurs
     */
    public void recordLoaded() throws IOException {}

    abstract int getKind();

    public String toString() {
        return identifier.toString();
    }

    // Cloning API

    <R extends Record> Record copyRecord(final Database database, final Map<Identifier,Identifier> identifierMap) {
        Identifier copyIdentifier = identifierMap.get(identifier);
        Record record;
        if (copyIdentifier == null) {
            copyIdentifier = database.nextIdentifier();
            identifierMap.put(identifier, copyIdentifier);
            record = RecordFactory.newRecord(database, copyIdentifier, repository.recordClass);
            database.copying.put(copyIdentifier, record);
            if (!Record.debugMode) {
                return record;
            }
        }
        record = database.copying.get(copyIdentifier);
        if (record == null) record = database.getTable(getClass()).getRecord(copyIdentifier);
        return record;
    }

    // Cloning operations

    public Record cloneRecord() {
        return cloneRecord(database);
    }

    /**
     * Recursively clones this {@code Record} into another database assigning it a new identifier.
     *
     * @param database another {@code Database} instance into which this breed of records must be cloned
     * @return a clone of this {@code Record} within the scope of another Database instance
     */
    public abstract Record cloneRecord(Database database);

    public abstract Record cloneRecordExt(final Database database, final Map<Identifier,Identifier> identifierMap);

    public abstract SerializedRecord<?, ?> serialize();

    static <T> Serialized<T> serializeValue(T value) {
        Serialized serializedValue;
        if(value instanceof Record) {
            serializedValue = ((Record) value).serialize();
            if (!debugMode) {
                return serializedValue;
            }
        }
        serializedValue = new SerializedObject<T>(value);
        return serializedValue;
    }
}
