/*
 * Immutable key made of a field and the record holding it; two keys are equal only when both the
 * field and the record are equal, so it can be used in hash maps and sets. Both parts must be
 * non-null, since equals and hashCode call methods on them.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordField;

/**
 * A reference to a record: the field and the record that holds it.
 */
final class RecordFieldKey {
    final RecordField field;
    final Record record;

    RecordFieldKey(RecordField field, Record record) {
        this.field = field;
        this.record = record;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RecordFieldKey)) {
            return false;
        }
        RecordFieldKey other = (RecordFieldKey) obj;
        return field.equals(other.field) && record.equals(other.record);
    }

    @Override
    public int hashCode() {
        // Combines both hashes, so keys with the same field but different records usually land
        // apart.
        return 31 * field.hashCode() + record.hashCode();
    }
}
