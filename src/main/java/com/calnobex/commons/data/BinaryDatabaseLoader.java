/*
 * Reads a binary database file by checking a signature and an exact version, then reading one
 * table per record class. For each record it creates the object and adds it to its table at once,
 * but turns every stored value into a RecordAction that is applied only after the whole file is
 * read. Creating records first and setting values later lets a reference point to a record that
 * appears later in the file. The value layout depends on a kind byte: list item, bean field or map
 * entry.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.data.util.Braf2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the binary file that {@link BinaryModifiableWriter} writes.
 * Every record is created first; its values are set once all records exist.
 */
class BinaryDatabaseLoader extends RecordLoader {
    private final File file;

    BinaryDatabaseLoader(ClassMapper classMapper, File file) {
        super(classMapper);
        this.file = file;
    }

    @Override
    void load(Database database) throws IOException {
        // Collected while reading and applied after the file is closed, in the order the values
        // were read.
        List<RecordAction> actions = new ArrayList<>();
        try (Braf2 in = new Braf2(file)) {
            // The expected signature's length sets how many bytes are read; ISO-8859-1 maps each
            // byte to one char for the comparison.
            String signature = BinaryModifiableWriter.strings[6];
            byte[] bytes = new byte[signature.length()];
            in.readFully(bytes);
            if (!signature.equals(new String(bytes, StandardCharsets.ISO_8859_1))) {
                throw new IOException("Not a database file: " + file);
            }
            String version = in.readUTF();
            // The file's version must equal the current version exactly, or loading stops with an
            // IOException wrapping IncorrectDBVersionException.
            if (!Database.getCurrentVersion().equals(version)) {
                throw new IOException(new IncorrectDBVersionException(version));
            }
            // Layout: table count, then for each table a class name and a record count, then each
            // record's identifier and values.
            int tableCount = in.readInt();
            for (int t = 0; t < tableCount; t++) {
                Class<? extends Record> recordClass = getClass(in.readUTF());
                RecordTable table = database.getTable(recordClass);
                int recordCount = in.readInt();
                for (int r = 0; r < recordCount; r++) {
                    // The record is added to its table before its values are read, so later
                    // references to it can be resolved.
                    Record record = RecordFactory.newRecord(database, database.parseIdentifier(in.readUTF()), recordClass);
                    table.addRecord(record);
                    readValues(in, database, record, actions);
                }
            }
        }
        // Runs only after every record of every table exists.
        for (RecordAction action : actions) {
            action.apply(database);
        }
    }

    /**
     * Reads one record's values: a kind byte (2 for a map, 0 for a list, anything else for a
     * bean), an entry count, then entries that each begin with a UTF key.
     */
    private static void readValues(Braf2 in, Database database, Record record, List<RecordAction> actions) throws IOException {
        int kind = in.readByte();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key = in.readUTF();
            if (kind == 2) {
                RecordMap map = (RecordMap) record;
                ValueSource keySource = readValue(in, database, map.getKeyField());
                // A UTF string sits between a map entry's key and its value; it is read only to
                // move past it.
                in.readUTF();
                actions.add(new MapPutAction(map, keySource, readValue(in, database, map.getValueField()), null));
            } else {
                // For lists and beans the key names the field, looked up with
                // RecordBeanField.getField on the record's class.
                ValueSource source = readValue(in, database, RecordBeanField.getField((Class) record.getClass(), key));
                // Kind 0 adds an item to a list; any kind other than 0 or 2 is cast to RecordBean
                // and sets a field.
                actions.add(kind == 0 ? new ListAddAction((RecordList) record, source, null)
                        : new BeanFieldAction((RecordBean) record, source, null));
            }
        }
    }

    /**
     * A ModifiableField is stored as the referenced record's identifier and resolved later; any
     * other field must be a TypeValueField, whose type reads its own binary form.
     */
    private static ValueSource readValue(Braf2 in, Database database, RecordBeanField field) throws IOException {
        if (field instanceof ModifiableField) {
            return new RecordReferenceSource((ModifiableField) field, database.parseIdentifier(in.readUTF()), null);
        }
        TypeValueField valueField = (TypeValueField) field;
        return new LiteralValueSource(valueField, valueField.getType().readFrom(in), null);
    }
}
