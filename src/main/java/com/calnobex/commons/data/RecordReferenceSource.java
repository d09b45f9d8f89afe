/*
 * Resolves a record reference lazily. It keeps a field and an identifier, and on request looks the
 * record up in the database table for that field's class. The same field is passed to the base as
 * the target bean field and is also kept as the reference field. toString renders the field and
 * the identifier in braces, separated by a stored delimiter.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.value.DirectValue;
import com.calnobex.commons.data.value.Value;

class RecordReferenceSource<T extends Record> extends ValueSource<T> {

    private ModifiableField<?, T> referenceField;
    private Identifier identifier;

    private RecordReferenceSource(ModifiableField<?, T> field, Identifier i) {
        super(field);
        this.referenceField = field;
        this.identifier = i;
    }

    @Override
    protected Value<T> getValue(Database database) {
        // The lookup runs on every getValue call, so the result reflects the table at that moment.
        // What an unknown identifier yields is up to the table's getRecord.
        Record record = database.getTable(referenceField.getFieldClass()).getRecord(identifier);
        // The found record is wrapped as a DirectValue after an unchecked cast to T.
        return new DirectValue<>((T) record);
    }

    @Override
    public String toString() {
        return "{" + referenceField + delimiter + identifier + '}';
    }

    RecordReferenceSource(ModifiableField field, Identifier identifier, AccessMarker marker) {
        this(field, identifier);
    }

    private static final String delimiter = decode("epwU");

    // Decodes an XOR-masked string literal.
    private static String decode(String encoded) {
        // The key is selected by index modulo 5, and interning returns the pooled string.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
