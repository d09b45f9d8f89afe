package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Age;
import com.calnobex.commons.data.field.ColorList;
import com.calnobex.commons.data.records.TestRecords;
import com.calnobex.commons.data.records.TestRecords.Child;
import com.calnobex.commons.data.records.TestRecords.Root;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class BinarySaveLoadTest {
    private static final Date DATE = new Date(1700000000000L);

    @TempDir
    File dir;

    private static Database load(File file) throws IOException {
        return new Database(ClassMapper.DEFAULT_CLASS_MAPPER, file);
    }

    @Test
    void roundTripRestoresEveryValueReferenceListAndMap() throws IOException {
        Root root = TestRecords.fullRoot(DATE);
        root.set(Root.BLOB, new byte[] {1, 2, 3});
        Database database = root.getDatabase();
        File file = new File(dir, "garden.cnx");
        database.save(file, false);
        assertEquals(file, database.getFile());
        assertFalse(database.isModified());

        Database loaded = load(file);
        assertFalse(loaded.isModified());
        Root copy = loaded.getRootRecord(Root.class);
        assertEquals("text", copy.get(Root.STRING));
        assertEquals(7, copy.get(Root.INTEGER));
        assertEquals(1L << 40, copy.get(Root.LONG));
        assertEquals(2.5, copy.get(Root.DOUBLE));
        assertEquals(1.5f, copy.get(Root.FLOAT));
        assertTrue(copy.get(Root.BOOLEAN));
        assertEquals('q', copy.get(Root.CHARACTER));
        assertEquals(DATE, copy.get(Root.DATE));
        assertEquals(new Color(10, 20, 30), copy.get(Root.COLOR));
        assertEquals(new Age(4, 3, 2), copy.get(Root.AGE));
        assertEquals("secret", copy.get(Root.PASSWORD));
        assertEquals(Integer.class, copy.get(Root.FLEXIBLE).getType());
        assertEquals(42, copy.get(Root.FLEXIBLE).getValue());
        assertArrayEquals(new byte[] {1, 2, 3}, copy.get(Root.BLOB));
        Child ann = copy.get(Root.CHILD);
        assertEquals("Ann", ann.get(Child.NAME));
        assertEquals("Bob", ann.get(Child.BUDDY).get(Child.NAME));
        assertEquals("Cid", copy.get(Root.CHILDREN).get(0).get(Child.NAME));
        assertEquals(List.of(Color.RED), copy.get(Root.COLORS).getList());
        assertEquals("Dee", copy.get(Root.MAP).get("dee").get(Child.NAME));
        assertTrue(loaded.getTable(Child.class).hasRecord(ann.get(Child.BUDDY).getIdentifier()));
    }

    @Test
    void saveReplacesAnExistingFileAndACopyLeavesTheDatabaseAlone() throws IOException {
        Root root = new Root();
        root.set(Root.STRING, "one");
        Database database = root.getDatabase();
        File file = new File(dir, "garden.cnx");
        database.saveToFile(file);
        root.set(Root.STRING, "two");
        database.saveToFile(file);
        assertArrayEquals(new String[] {"garden.cnx"}, dir.list());
        assertEquals("two", load(file).getRootRecord(Root.class).get(Root.STRING));

        File copy = new File(dir, "copy.cnx");
        database.save(new BinaryModifiableWriter(copy), copy, true);
        assertNull(database.getFile());
        assertTrue(database.isModified());
        assertEquals("two", load(copy).getRootRecord(Root.class).get(Root.STRING));
    }

    @Test
    void classMapperRulesLoadAFileSavedUnderOldNames() throws IOException {
        File file = new File(dir, "old.cnx");
        TestRecords.fullRoot(DATE).getDatabase().saveToFile(file);
        byte[] bytes = Files.readAllBytes(file.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1).replace("data.records.", "data.archive.");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        assertThrows(IOException.class, () -> load(file));

        ClassMapper packageMapper = new ClassMapper() {
            @Override
            protected void initReplaceRules() {
                packageWasRenamed("com.calnobex.commons.data.archive", "com.calnobex.commons.data.records");
            }
        };
        Root root = new Database(packageMapper, file).getRootRecord(Root.class);
        assertEquals("Dee", root.get(Root.MAP).get("dee").get(Child.NAME));

        File single = new File(dir, "single.cnx");
        new Root().getDatabase().saveToFile(single);
        text = new String(Files.readAllBytes(single.toPath()), StandardCharsets.ISO_8859_1).replace("data.records.", "data.archive.");
        Files.write(single.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        ClassMapper classMapper = new ClassMapper() {
            @Override
            protected void initReplaceRules() {
                classWasRenamed(Root.class.getName().replace(".records.", ".archive."), Root.class.getName());
            }
        };
        assertNotNull(new Database(classMapper, single).getRootRecord(Root.class));
    }

    @Test
    void databaseListenerAndRecordLoadedAreToldOfEachRecord() throws IOException {
        Root root = new Root();
        root.set(Root.CHILD, new Child(root, "Ann"));
        File file = new File(dir, "garden.cnx");
        root.getDatabase().saveToFile(file);

        List<Record> told = new ArrayList<>();
        DatabaseListener previous = Database.getDatabaseListener();
        Database.setDatabaseListener(told::add);
        TestRecords.loadedRecords = 0;
        Database loaded;
        try {
            loaded = load(file);
        } finally {
            Database.setDatabaseListener(previous);
        }
        assertEquals(2, TestRecords.loadedRecords);
        Root loadedRoot = loaded.getRootRecord(Root.class);
        assertEquals(List.of(loadedRoot, loadedRoot.get(Root.CHILD)), told.get(0) == loadedRoot ? told : told.reversed());
    }

    @Test
    void otherVersionsAndForeignFilesFailWithIOException() throws IOException {
        File file = new File(dir, "garden.cnx");
        new Root().getDatabase().saveToFile(file);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        String version = "\0\3" + Database.getCurrentVersion();
        assertTrue(text.contains(version));
        Files.write(file.toPath(), text.replace(version, "\0\3" + "1.1").getBytes(StandardCharsets.ISO_8859_1));
        IOException error = assertThrows(IOException.class, () -> load(file));
        assertInstanceOf(IncorrectDBVersionException.class, error.getCause());
        assertTrue(error.getCause().getMessage().contains("1.1"));

        File notes = new File(dir, "notes.txt");
        Files.writeString(notes.toPath(), "just some notes, no database in here");
        assertThrows(IOException.class, () -> load(notes));
    }
}
