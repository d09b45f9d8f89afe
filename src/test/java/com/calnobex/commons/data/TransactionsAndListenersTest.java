package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ColorList;
import com.calnobex.commons.data.records.TestRecords.Child;
import com.calnobex.commons.data.records.TestRecords.ChildMap;
import com.calnobex.commons.data.records.TestRecords.Children;
import com.calnobex.commons.data.records.TestRecords.Root;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class TransactionsAndListenersTest {
    @TempDir
    File dir;

    private Root root;
    private Database database;
    private Child ann;
    private Child a;
    private Child b;
    private Child k;
    private Children children;
    private ColorList colors;
    private ChildMap map;

    @BeforeEach
    void createRecords() throws IOException {
        root = new Root();
        database = root.getDatabase();
        root.set(Root.STRING, "before");
        ann = new Child(root, "Ann");
        root.set(Root.CHILD, ann);
        children = new Children(root);
        a = new Child(root, "A");
        b = new Child(root, "B");
        children.addAll(a, b);
        root.set(Root.CHILDREN, children);
        colors = new ColorList(root);
        colors.add(Color.RED);
        root.set(Root.COLORS, colors);
        map = new ChildMap(root);
        k = new Child(root, "K");
        map.put("k", k);
        root.set(Root.MAP, map);
        database.save(new File(dir, "saved.cnx"), false);
    }

    @Test
    void rollbackUndoesEveryKindOfChange() {
        Transaction transaction = database.beginTransaction("changes");
        root.set(Root.STRING, "after");
        Child zed = new Child(root, "Zed");
        root.set(Root.CHILD, zed);
        children.add(new Child(root, "C"));
        children.remove(a);
        children.exchange(b, children.get(1));
        Child s = new Child(root, "S");
        children.set(1, s);
        colors.set(0, Color.BLUE);
        map.put("n", new Child(root, "N"));
        map.remove("k");
        assertFalse(database.getTable(Child.class).hasRecord(ann.getIdentifier()));
        transaction.rollback();

        assertEquals("before", root.get(Root.STRING));
        assertSame(ann, root.get(Root.CHILD));
        assertTrue(database.getTable(Child.class).hasRecord(ann.getIdentifier()));
        assertFalse(database.getTable(Child.class).hasRecord(zed.getIdentifier()));
        assertEquals(List.of(a, b), children.getList());
        assertTrue(database.getTable(Child.class).hasRecord(b.getIdentifier()));
        assertFalse(database.getTable(Child.class).hasRecord(s.getIdentifier()));
        assertEquals(List.of(Color.RED), colors.getList());
        assertEquals(Set.of("k"), map.keySet());
        assertSame(k, map.get("k"));
        assertFalse(database.isModified());
    }

    @Test
    void debugModeLeavesNotificationAndRollbackWhole() {
        List<String> fields = new ArrayList<>();
        root.addRecordModifiedListener(new FieldModifiedListener(Root.STRING, Root.CHILD) {
            @Override
            protected void fieldModified(RecordModifiedEvent<?, ?> event) {
                fields.add(event.getField().getKey());
            }
        });
        root.set(Root.CHILD, a);
        Record.debugMode = true;
        try {
            a.set(Child.NAME, "A2");
            Transaction transaction = database.beginTransaction("debug");
            root.set(Root.STRING, "debug");
            a.set(Child.NAME, "A3");
            transaction.rollback();
        } finally {
            Record.debugMode = false;
        }
        assertTrue(fields.contains("child.name"), fields.toString());
        assertEquals("before", root.get(Root.STRING));
        assertEquals("A2", a.get(Child.NAME));
    }

    @Test
    void nestedTransactionsAndTheModifiedState() throws IOException {
        assertFalse(database.isModified());
        assertNull(database.getModificationDate());

        Transaction outer = database.beginTransaction("outer");
        Transaction inner = database.beginTransaction("inner");
        root.set(Root.STRING, "inner");
        inner.commit(false);
        assertEquals("inner", root.get(Root.STRING));
        assertFalse(database.isRootTransactionModified());
        outer.rollback();
        assertEquals("before", root.get(Root.STRING));
        assertFalse(database.isModified());

        Date start = new Date();
        Transaction kept = database.beginTransaction("kept");
        root.set(Root.STRING, "kept");
        kept.commit(false);
        assertEquals("kept", root.get(Root.STRING));
        assertTrue(database.isModified());
        assertTrue(database.isRootTransactionModified());
        assertFalse(database.getModificationDate().before(start));

        database.save(new File(dir, "again.cnx"), false);
        assertFalse(database.isModified());
        database.fakeModify();
        assertTrue(database.isModified());
    }

    @Test
    void recordAndFieldListenersHearChangesUntilRemoved() {
        List<RecordModifiedEvent<?, ?>> heard = new ArrayList<>();
        RecordModifiedListener listener = heard::add;
        List<String> fields = new ArrayList<>();
        FieldModifiedListener childListener = new FieldModifiedListener(Root.CHILD) {
            @Override
            protected void fieldModified(RecordModifiedEvent<?, ?> event) {
                fields.add(event.getField().getKey());
            }
        };
        root.addRecordModifiedListener(listener);
        root.addRecordModifiedListener(childListener);

        root.set(Root.STRING, "x");
        assertEquals(1, heard.size());
        assertEquals(Root.STRING, heard.get(0).getField());
        assertEquals("x", heard.get(0).getValue());
        assertEquals("RecordModifiedEvent[record=" + root + ", field=string, value=x]", heard.get(0).toString());
        ann.set(Child.NAME, "Anne");
        assertEquals(List.of("child.name"), fields);

        Transaction transaction = database.beginTransaction("later");
        root.set(Root.STRING, "y");
        assertEquals(2, heard.size());
        transaction.commit(false);
        assertEquals(3, heard.size());

        root.removeRecordModifiedListener(listener);
        root.removeRecordModifiedListener(childListener);
        root.set(Root.STRING, "z");
        ann.set(Child.NAME, "Annie");
        assertEquals(3, heard.size());
        assertEquals(1, fields.size());
    }

    @Test
    void tableMapAndDatabaseListenersHearChangesUntilRemoved() {
        List<String> table = new ArrayList<>();
        TableModifiedListener tableListener = new TableModifiedAdapter() {
            @Override
            public void recordCreated(RecordCreatedEvent<?, ?> event) {
                table.add(event.toString());
            }

            @Override
            public void recordDeleted(RecordDeletedEvent<?, ?> event) {
                table.add(event.toString());
            }

            @Override
            public void recordsExchanged(RecordsExchangedEvent<?, ?> event) {
                table.add("exchanged " + event.getIndex() + " " + event.getIndex2());
            }
        };
        List<String> mapEvents = new ArrayList<>();
        MapModifiedListener<ChildMap, String, Child> mapListener = new MapModifiedListener<>() {
            @Override
            public void mapRecordInserted(MapInsertedModifiedEvent<ChildMap, String, Child> event) {
                mapEvents.add(event.toString());
            }

            @Override
            public void mapRecordRemoved(MapRemovedModifiedEvent<ChildMap, String, Child> event) {
                mapEvents.add(event.toString());
            }
        };
        List<TransactionEvent<?>> all = new ArrayList<>();
        DatabaseModifiedListener databaseListener = (db, event) -> all.add(event);
        children.addTableModifiedListener(tableListener);
        map.addMapModifiedListener(mapListener);
        database.addListener(databaseListener);

        Child c = new Child(root, "C");
        children.add(c);
        children.exchange(a, c);
        children.remove(a);
        map.put("n", c);
        map.remove("n");
        Transaction undone = database.beginTransaction("undone");
        root.set(Root.STRING, "undone");
        undone.rollback();

        assertEquals(List.of("Created " + c + " in " + children, "exchanged 0 2", "Deleted " + a + " from " + children), table);
        assertEquals(List.of("MapInsertedModifiedEvent[map=" + map + ", key=n, value=" + c + "]",
                "MapRemovedModifiedEvent[map=" + map + ", key=n, value=" + c + "]"), mapEvents);
        assertEquals(8, all.size());
        for (TransactionEvent<?> event : all) {
            assertFalse(event.toString().isBlank());
        }

        children.removeTableModifiedListener(tableListener);
        assertTrue(map.removeMapModifiedListener(mapListener));
        database.removeListener(databaseListener);
        children.add(a);
        map.put("m", a);
        assertEquals(3, table.size());
        assertEquals(2, mapEvents.size());
        assertEquals(8, all.size());

        List<String> mapTable = new ArrayList<>();
        TableModifiedListener valueListener = new TableModifiedAdapter() {
            @Override
            public void recordModified(RecordModifiedEvent<?, ?> event) {
                mapTable.add(event.getField().getKey());
            }
        };
        map.addTableModifiedListener(valueListener);
        k.set(Child.NAME, "Kay");
        map.removeTableModifiedListener(valueListener);
        k.set(Child.NAME, "Kim");
        assertEquals(List.of("value.name"), mapTable);
    }
}
