package com.calnobex.commons.data;

import com.calnobex.commons.data.records.TestRecords.Child;
import com.calnobex.commons.data.records.TestRecords.ChildMap;
import com.calnobex.commons.data.records.TestRecords.Children;
import com.calnobex.commons.data.records.TestRecords.Root;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.*;

class CloneAndSerializeTest {
    private final Root source = new Root();
    private final Root target = new Root();

    CloneAndSerializeTest() {
        source.set(Root.STRING, "text");
        source.set(Root.INTEGER, 7);
        Child ann = new Child(source, "Ann");
        ann.set(Child.BUDDY, new Child(source, "Bob"));
        source.set(Root.CHILD, ann);
        Children children = new Children(source);
        children.add(ann);
        source.set(Root.CHILDREN, children);
        ChildMap map = new ChildMap(source);
        map.put("dee", new Child(source, "Dee"));
        source.set(Root.MAP, map);
    }

    private void assertCopied(Root copy) {
        target.set(Root.COPY, copy);
        assertSame(target.getDatabase(), copy.getDatabase());
        assertEquals("text", copy.get(Root.STRING));
        assertEquals(7, copy.get(Root.INTEGER));
        Child ann = copy.get(Root.CHILD);
        assertNotSame(source.get(Root.CHILD), ann);
        assertEquals("Ann", ann.get(Child.NAME));
        assertEquals("Bob", ann.get(Child.BUDDY).get(Child.NAME));
        assertTrue(target.getDatabase().getTable(Child.class).hasRecord(ann.getIdentifier()));
        assertEquals(1, copy.get(Root.CHILDREN).size());
        assertEquals("Ann", copy.get(Root.CHILDREN).get(0).get(Child.NAME));
        assertEquals("Dee", copy.get(Root.MAP).get("dee").get(Child.NAME));
        assertSame(target.getDatabase(), copy.get(Root.MAP).get("dee").getDatabase());
    }

    @Test
    void cloneRecordCopiesIntoAnotherDatabaseAndTheCopyChangesAlone() {
        Root copy = (Root) source.cloneRecord(target.getDatabase());
        assertCopied(copy);
        assertNotSame(copy.get(Root.CHILD), copy.get(Root.CHILDREN).get(0));

        copy.set(Root.STRING, "changed");
        copy.get(Root.CHILD).set(Child.NAME, "Changed");
        copy.get(Root.MAP).remove("dee");
        assertEquals("text", source.get(Root.STRING));
        assertEquals("Ann", source.get(Root.CHILD).get(Child.NAME));
        assertTrue(source.get(Root.MAP).containsKey("dee"));
    }

    @Test
    void cloneRecordExtCopiesARecordReachedTwiceOnce() {
        Child bob = source.get(Root.CHILD).get(Child.BUDDY);
        bob.set(Child.BUDDY, source.get(Root.CHILD));
        Root copy = (Root) source.cloneRecordExt(target.getDatabase(), new HashMap<>());
        assertCopied(copy);
        assertSame(copy.get(Root.CHILD), copy.get(Root.CHILDREN).get(0));
        assertSame(copy.get(Root.CHILD), copy.get(Root.CHILD).get(Child.BUDDY).get(Child.BUDDY));
    }

    @Test
    void serializedRecordRebuildsTheRecordWithItsValuesListsMapsAndReferences() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(source.serialize());
        }
        SerializedRecord serialized;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            serialized = (SerializedRecord) in.readObject();
        }
        Root copy = (Root) serialized.createRecord(target);
        serialized.unserialize(copy);
        assertCopied(copy);
    }
}
