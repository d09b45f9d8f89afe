/*
 * Checks that XmlDatabaseLoader fills a Database from an XML file with typed values, single
 * references and record lists, and that ClassMapper renaming rules let a table stored under
 * another class name be read. Each test hands the loader a mapper and the file, passes both to the
 * Database constructor, and then reads records back through getRootRecord and getTable.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.records.TestRecords.Child;
import com.calnobex.commons.data.records.TestRecords.Children;
import com.calnobex.commons.data.records.TestRecords.Root;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

class XmlLoadTest {

    @TempDir
    File dir;

    @Test
    void loadsValuesReferencesAndListsIntoTheirTables() throws IOException, URISyntaxException {
        File file = new File(getClass().getResource("garden.xml").toURI());
        Database database = new Database(new XmlDatabaseLoader(ClassMapper.DEFAULT_CLASS_MAPPER, file), file);

        Root root = database.getRootRecord(Root.class);
        assertEquals("Roses", root.get(Root.STRING));
        assertEquals(3, root.get(Root.INTEGER));
        assertEquals(2.5, root.get(Root.DOUBLE));
        assertTrue(root.get(Root.BOOLEAN));
        assertEquals(new Date(1700000000000L), root.get(Root.DATE));
        assertEquals(Color.BLUE, root.get(Root.COLOR));
        Child ann = root.get(Root.CHILD);
        assertEquals("Ann", ann.get(Child.NAME));
        Children children = root.get(Root.CHILDREN);
        assertEquals(2, children.size());
        // The single CHILD reference and the first list element must be the same object, so a
        // record referenced twice resolves to one loaded instance.
        assertSame(ann, children.get(0));
        assertEquals("Bob", children.get(1).get(Child.NAME));

        assertTrue(database.getTable(Child.class).hasRecord(ann.getIdentifier()));
        assertTrue(database.getTable(Child.class).hasRecord(children.get(1).getIdentifier()));
        // The Children list is itself a record in its own table, so it is also reachable as that
        // table's root record.
        assertSame(children, database.getRootRecord(Children.class));
        // Loading alone must leave the database unmodified.
        assertFalse(database.isModified());
    }

    @Test
    void classWasRenamedLoadsATableNamedByAnOldClassName() throws IOException {
        File file = new File(dir, "old.xml");
        // The table name matches no class, and it holds one record with id 5 and a single string
        // field.
        Files.writeString(file.toPath(), "<database><table name=\"old.Garden\"><record id=\"5\">"
                + "<string>Tulips</string></record></table></database>");
        ClassMapper mapper = new ClassMapper() {
            @Override
            protected void initReplaceRules() {
                classWasRenamed("old.Garden", Root.class.getName());
            }
        };
        // The default mapper has no rule for the old name, so loading throws IOException. The same
        // file then loads once the renaming mapper is used.
        assertThrows(IOException.class, () -> new Database(new XmlDatabaseLoader(ClassMapper.DEFAULT_CLASS_MAPPER, file), file));
        Database database = new Database(new XmlDatabaseLoader(mapper, file), file);
        assertEquals("Tulips", database.getRootRecord(Root.class).get(Root.STRING));
    }
}
