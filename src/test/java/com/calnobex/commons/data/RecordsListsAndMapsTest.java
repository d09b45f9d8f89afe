package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ColorList;
import com.calnobex.commons.data.records.TestRecords.Child;
import com.calnobex.commons.data.records.TestRecords.ChildMap;
import com.calnobex.commons.data.records.TestRecords.Children;
import com.calnobex.commons.data.records.TestRecords.Root;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class RecordsListsAndMapsTest {
    private final Root root = new Root();
    private final Database database = root.getDatabase();
    private final Child a = new Child(root, "A");
    private final Child b = new Child(root, "B");
    private final Child c = new Child(root, "C");
    private final Child d = new Child(root, "D");

    private boolean inTable(Child child) {
        return database.getTable(Child.class).hasRecord(child.getIdentifier());
    }

    @Test
    void fieldsFallBackToDefaultsAndReferencedRecordsJoinAndLeaveTheirTable() {
        assertSame(root, database.getRootRecord(Root.class));
        assertNull(root.get(Root.STRING));
        assertEquals(0, root.get(Root.INTEGER));
        assertEquals(0L, root.get(Root.LONG));
        assertEquals(0d, root.get(Root.DOUBLE));
        assertEquals(0f, root.get(Root.FLOAT));
        assertFalse(root.get(Root.BOOLEAN));
        assertEquals('x', root.get(Root.CHARACTER));
        assertNull(root.get(Root.COLOR));
        root.set(Root.INTEGER, 5);
        root.set(Root.CHARACTER, 'y');
        assertEquals(5, root.get(Root.INTEGER));
        assertEquals('y', root.get(Root.CHARACTER));
        root.set(Root.INTEGER, null);
        assertEquals(0, root.get(Root.INTEGER));

        assertFalse(inTable(a));
        root.set(Root.CHILD, a);
        a.set(Child.BUDDY, b);
        assertTrue(inTable(a));
        assertTrue(inTable(b));
        root.set(Root.CHILD, null);
        assertFalse(inTable(a));
        assertFalse(inTable(b));
    }

    @Test
    void recordListAddsRemovesMovesAndExchanges() {
        Children list = new Children(root);
        root.set(Root.CHILDREN, list);
        list.add(a);
        list.add(0, b);
        list.addAll(c, d);
        assertEquals(List.of(b, a, c, d), list.getList());
        assertTrue(list.contains(a));
        assertEquals(2, list.indexOf(c));
        assertSame(a, list.get(1));
        assertSame(b, list.getUpper());
        assertSame(d, list.getLower());
        assertSame(b, list.getUpper(a));
        assertSame(c, list.getLower(a));

        list.move(0, 3);
        assertEquals(List.of(a, c, d, b), list.getList());
        list.exchange(a, b);
        assertEquals(List.of(b, c, d, a), list.getList());
        assertTrue(list.remove(c));
        assertFalse(inTable(c));
        assertSame(b, list.remove(0));
        assertEquals(List.of(d, a), list.getList());
        list.set(0, c);
        assertTrue(inTable(c));
        assertFalse(inTable(d));
        list.clear();
        assertTrue(list.isEmpty());
        assertNull(list.getUpper());
        assertFalse(inTable(a));

        ColorList colors = new ColorList(root);
        colors.addAll(List.of(Color.RED, Color.GREEN, Color.BLUE));
        colors.set(1, Color.WHITE);
        assertEquals(Color.RED, colors.remove(0));
        assertTrue(colors.remove(Color.BLUE));
        assertEquals(List.of(Color.WHITE), colors.getList());
    }

    @Test
    void listRecordsShowsSeveralListsAsOneAndRemovesThroughTheOwningList() {
        Children first = new Children(root);
        first.addAll(a, b);
        Children second = new Children(root);
        second.add(c);
        ListRecords<Child> all = new ListRecords<>(List.<RecordList<?, Child>>of(first, second));
        assertEquals(List.of(a, b, c), all);
        assertSame(a, all.getUpper());
        assertSame(c, all.getLower());
        assertSame(a, all.getUpper(b));
        assertSame(c, all.getLower(b));

        assertTrue(all.remove(b));
        assertEquals(List.of(a), first.getList());
        all.removeAll(List.of(c));
        assertTrue(second.isEmpty());
        assertEquals(List.of(a), all);
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> all.removeAll(null));
        assertEquals("collection must not be null", error.getMessage());
    }

    @Test
    void mapPutsReplacesRemovesAndClears() {
        ChildMap map = new ChildMap(root);
        root.set(Root.MAP, map);
        assertNull(map.put("a", a));
        map.put("b", b);
        assertSame(a, map.put("a", c));
        assertFalse(inTable(a));
        assertTrue(inTable(c));
        assertSame(c, map.get("a"));
        assertTrue(map.containsKey("b"));
        assertEquals(Set.of("a", "b"), map.keySet());
        assertEquals(2, map.size());
        assertEquals(2, map.entrySet().size());

        assertSame(b, map.remove("b"));
        assertFalse(map.containsKey("b"));
        assertFalse(inTable(b));
        map.clear();
        assertTrue(map.isEmpty());
        assertFalse(inTable(c));
    }
}
