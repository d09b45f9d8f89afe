/*
 * Declares the record classes the data tests share: a root with one field of each value type plus
 * references, a child record, a child list, a string-keyed child map and a byte-array field type.
 * Each record class has a public constructor that takes a parent record and a protected one that
 * takes a Database and an Identifier. Fields are static constants that name each property and its
 * owning class. fullRoot wires these together into one populated root, and Root and Child report
 * loads through the shared loadedRecords counter.
 */
package com.calnobex.commons.data.records;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Flexible;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.*;
import com.calnobex.commons.data.field.types.AgeType;
import com.calnobex.commons.data.field.types.ByteArrayType;

import java.awt.Color;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Base64;
import java.util.Date;

/**
 * The tests' own records, declared as a caller declares them.
 */
public class TestRecords {

    /**
     * Root.recordLoaded and Child.recordLoaded both add to this counter, and nothing here resets
     * it. It is shared across every test, so a test that reads it must reset it first or compare
     * before and after values.
     */
    public static int loadedRecords;

    public static class Root extends RecordBean {
        public static final StringValueField<Root> STRING = new StringValueField<>("string", Root.class);
        public static final IntegerValueField<Root> INTEGER = new IntegerValueField<>("integer", Root.class);
        public static final LongValueField<Root> LONG = new LongValueField<>("long", Root.class);
        public static final DoubleValueField<Root> DOUBLE = new DoubleValueField<>("double", Root.class);
        public static final FloatValueField<Root> FLOAT = new FloatValueField<>("float", Root.class);
        public static final BooleanValueField<Root> BOOLEAN = new BooleanValueField<>("boolean", Root.class);
        public static final CharacterValueField<Root> CHARACTER = new CharacterValueField<>("character", Root.class, 'x');
        public static final DateValueField<Root> DATE = new DateValueField<>("date", Root.class);
        public static final ColorValueField<Root> COLOR = new ColorValueField<>("color", Root.class);
        public static final TypeValueField<Root, Age> AGE = new TypeValueField<Root, Age>("age", Root.class, AgeType.TYPE) {};
        public static final PasswordValueField<Root> PASSWORD = new PasswordValueField<>("password", Root.class);
        public static final FlexibleValueField<Root> FLEXIBLE = new FlexibleValueField<>("flexible", Root.class);
        public static final ByteArrayValueField<Root, byte[]> BLOB = new ByteArrayValueField<Root, byte[]>("blob", Root.class, Blob.TYPE) {};
        public static final ModifiableField<Root, Child> CHILD = new ModifiableField<>("child", Root.class, Child.class);
        public static final ModifiableField<Root, Children> CHILDREN = new ModifiableField<>("children", Root.class, Children.class);
        public static final ModifiableField<Root, ColorList> COLORS = new ModifiableField<>("colors", Root.class, ColorList.class);
        public static final ModifiableField<Root, ChildMap> MAP = new ModifiableField<>("map", Root.class, ChildMap.class);
        /**
         * COPY points from a Root to another Root, so a record type can reference its own class.
         */
        public static final ModifiableField<Root, Root> COPY = new ModifiableField<>("copy", Root.class, Root.class);

        public Root() {
            // The cast selects the super constructor that takes a parent Record, and passing null
            // gives the root no parent.
            super((Record) null);
        }

        protected Root(Database database, Identifier identifier) {
            super(database, identifier);
        }

        @Override
        public void recordLoaded() {
            loadedRecords++;
        }
    }

    public static class Child extends RecordBean {
        public static final StringValueField<Child> NAME = new StringValueField<>("name", Child.class);
        public static final ModifiableField<Child, Child> BUDDY = new ModifiableField<>("buddy", Child.class, Child.class);

        public Child(Record parent, String name) {
            // NAME is set right after super, so every child built in memory carries its name from
            // the start.
            super(parent);
            set(NAME, name);
        }

        protected Child(Database database, Identifier identifier) {
            super(database, identifier);
        }

        @Override
        public void recordLoaded() {
            loadedRecords++;
        }
    }

    public static class Children extends RecordList<Children, Child> {
        /**
         * Each list element is stored under the field "item" as a reference to a Child record.
         * Both constructors pass this same field.
         */
        static final ModifiableField ITEM = new ModifiableField("item", Children.class, Child.class);

        public Children(Record parent) {
            super(parent, ITEM);
        }

        protected Children(Database database, Identifier identifier) {
            super(database, identifier, ITEM);
        }
    }

    public static class ChildMap extends RecordMap<String, Child> {
        /**
         * Each map entry pairs a string KEY with a VALUE that references a Child record.
         */
        static final StringValueField KEY = new StringValueField("key", ChildMap.class);
        static final ModifiableField VALUE = new ModifiableField("value", ChildMap.class, Child.class);

        public ChildMap(Record parent) {
            super(parent, KEY, VALUE);
        }

        protected ChildMap(Database database, Identifier identifier) {
            super(database, identifier, KEY, VALUE);
        }
    }

    /** Bytes written as an int length and the bytes; read from the file when asked for. */
    public static class Blob extends ByteArrayType<byte[]> {
        /**
         * This single shared instance is the type passed to Root.BLOB.
         */
        public static final Blob TYPE = new Blob();

        @Override
        public Class<byte[]> getFieldClass() {
            return byte[].class;
        }

        @Override
        public String getDescription() {
            return "Blob";
        }

        @Override
        public String serialize(byte[] object) {
            return Base64.getEncoder().encodeToString(object);
        }

        @Override
        public byte[] deserialize(String value) {
            return Base64.getDecoder().decode(value);
        }

        @Override
        public byte[] deserialize(byte[] binaryValue) {
            return binaryValue;
        }

        @Override
        public void writeTo(DataOutput out, byte[] object) throws IOException {
            // The length prefix lets read size its buffer: {1, 2, 3} is written as the int 3
            // followed by 3 bytes, 7 bytes in all.
            out.writeInt(object.length);
            out.write(object);
        }

        @Override
        public byte[] read(DataInput in) throws IOException {
            byte[] bytes = new byte[in.readInt()];
            // readFully blocks until the whole length is read and throws EOFException if the input
            // ends first.
            in.readFully(bytes);
            return bytes;
        }
    }

    /** A root holding a value of every field type, a child with a buddy, a child list, a color list and a map. */
    public static Root fullRoot(Date date) {
        // Every record built here is given root as its parent, so all of them belong to the same
        // new tree.
        Root root = new Root();
        root.set(Root.STRING, "text");
        root.set(Root.INTEGER, 7);
        // 1L << 40 is 1099511627776, which is beyond the int range.
        root.set(Root.LONG, 1L << 40);
        root.set(Root.DOUBLE, 2.5);
        root.set(Root.FLOAT, 1.5f);
        root.set(Root.BOOLEAN, true);
        root.set(Root.CHARACTER, 'q');
        root.set(Root.DATE, date);
        root.set(Root.COLOR, new Color(10, 20, 30));
        root.set(Root.AGE, new Age(4, 3, 2));
        root.set(Root.PASSWORD, "secret");
        root.set(Root.FLEXIBLE, new Flexible<>(Integer.class, 42));
        Child ann = new Child(root, "Ann");
        // Bob is reachable only through Ann's BUDDY reference, which puts him two references below
        // the root.
        ann.set(Child.BUDDY, new Child(root, "Bob"));
        root.set(Root.CHILD, ann);
        Children children = new Children(root);
        // Cid is reachable only through the list, and Dee below only through the map.
        children.add(new Child(root, "Cid"));
        root.set(Root.CHILDREN, children);
        ColorList colors = new ColorList(root);
        colors.add(Color.RED);
        root.set(Root.COLORS, colors);
        ChildMap map = new ChildMap(root);
        map.put("dee", new Child(root, "Dee"));
        root.set(Root.MAP, map);
        return root;
    }
}
