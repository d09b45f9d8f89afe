/*
 * Keeps an ordered list of elements as a record in a database and keeps it linked to the records
 * it holds. Each change that moves elements (add, insert, remove, swap, set) updates the backing
 * ArrayList. Where an element is itself a Record, the change adds or removes a back-reference
 * tagged with a RecordListField of key, type and index. It then posts an undo or restore event to
 * the database. The same descriptor supplies the key and type for every field that is built.
 * Cloning and serializing walk the items in order. Most mutators assert that they run on the
 * database's event dispatch thread.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.RecordListField;
import com.calnobex.commons.data.field.types.RecordType;
import com.calnobex.commons.data.field.types.Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecordList<R extends RecordList<R, E>, E> extends Record implements Iterable<E>, IRecordList<E> {
    /**
     * Backing storage in list order. The position of an element here is the index carried by the
     * RecordListField given with its back-reference and events.
     */
    List<E> items = new ArrayList();
    /**
     * Key and element type, shared by every RecordListField this list builds.
     */
    private RecordListDescriptor<E> descriptor;

    /**
     * Builds the descriptor from the bean field's key and type and then delegates.
     */
    protected RecordList(Database database, Identifier identifier, RecordBeanField<?, E> field) {
        this(database, identifier, new RecordListDescriptor(field.getKey(), field.getType()));
    }

    protected RecordList(Database database, Identifier identifier, RecordListDescriptor<E> descriptor) {
        super(database, identifier);
        this.descriptor = descriptor;
    }

    protected RecordList(Record record, RecordBeanField<?, E> field) {
        this(record, new RecordListDescriptor(field.getKey(), field.getType()));
    }

    protected RecordList(Record record, RecordListDescriptor<E> descriptor) {
        super(record);
        this.descriptor = descriptor;
    }

    public boolean contains(E e) {
        return this.items.contains(e);
    }

    public void addTableModifiedListener(TableModifiedListener listener) {
        assert this.database.isEventDispatchThread();

        this.database.addTableModifiedListener(this, listener);
    }

    public void removeTableModifiedListener(TableModifiedListener listener) {
        assert this.database.isEventDispatchThread();

        this.database.removeTableModifiedListener(this, listener);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Kind code 0 for lists; RecordMap returns 2 for maps.
     */
    @Override
    int getKind() {
        return 0;
    }

    public String getKey() {
        return this.descriptor.key;
    }

    public Type<E> getType() {
        return this.descriptor.type;
    }

    public List<E> getList() {
        return Collections.unmodifiableList(this.items);
    }

    @Override
    public E get(int i) {
        return this.items.get(i);
    }

    @Override
    void onUnregister() {
        boolean debugMode = Record.debugMode;
        // Only lists whose element type is a RecordType are emptied here. The first element is
        // removed repeatedly through remove(E), so each removal drops its back-reference and posts
        // a removal event. The loop condition ends after one pass when Record.debugMode is true.
        if (this.descriptor.type instanceof RecordType) {
            do {
                if (this.isEmpty()) {
                    break;
                }

                E first = this.items.get(0);
                this.remove(first);
            } while (!debugMode);
        }

    }

    @Override
    void afterBackReferenceAdded() {
    }

    /**
     * Appends and reports the new position as size - 1. For example, with 3 items the new element
     * gets index 3.
     */
    public boolean add(E element) {
        boolean added = this.items.add(element);

        // ArrayList.add always returns true, so this assertion cannot fail for the default list.
        assert added;

        this.fireCreated(element, this.items.size() - 1);
        return added;
    }

    /**
     * Appends and links the back-reference like add, but posts no event to the database.
     */
    protected void addDirect(E element) {
        int index = this.items.size();
        this.items.add(element);
        if (element instanceof Record) {
            Record record = (Record) element;
            this.addBackReference(new RecordListField(this.descriptor.key, this.descriptor.type, index), record);
        }

    }

    /**
     * Each element goes through add, so every one gets its own back-reference and creation event.
     * The loop stops after the first element when Record.debugMode is set.
     */
    public void addAll(E... elements) {
        boolean debugMode = Record.debugMode;
        E[] array = elements;
        int length = elements.length;

        for (int i = 0; i < length; ++i) {
            E element = array[i];
            this.add(element);
            if (debugMode) {
                break;
            }
        }

    }

    public void addAll(Collection<E> collection) {
        boolean debugMode = Record.debugMode;
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            E element = (E) iterator.next();
            this.add(element);
            if (debugMode) {
                break;
            }
        }

    }

    /**
     * Inserts at the given index. Elements already at or after it shift up by one, and only the
     * new element is linked with that index.
     */
    @Override
    public void add(int index, E element) {
        this.items.add(index, element);
        this.fireCreated(element, index);
    }

    /**
     * Links the back-reference before posting the added-undo event, which carries the element
     * twice along with its index.
     */
    private void fireCreated(E element, int index) {
        if (element instanceof Record) {
            Record record = (Record) element;
            this.addBackReference(new RecordListField(this.descriptor.key, this.descriptor.type, index), record);
        }

        RecordListAddedUndo event = new RecordListAddedUndo(this, this, new RecordListField(this.descriptor.key, this.descriptor.type, index), element, element);
        this.database.addEvent(event);
    }

    public void removeAll(Collection<E> collection) {
        boolean debugMode = Record.debugMode;
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            E element = (E) iterator.next();
            this.remove(element);
            if (debugMode) {
                break;
            }
        }

    }

    public boolean remove(E element) {
        return this.remove(element, false);
    }

    /**
     * When silent is true, the back-reference is still removed but no removal event is posted.
     */
    protected final boolean remove(E element, boolean silent) {
        assert this.database.isEventDispatchThread();

        // The index must be read before removal, because afterwards the element is no longer
        // found. An absent element gives -1 and makes remove return false.
        int index = this.items.indexOf(element);
        boolean removed = this.items.remove(element);

        assert removed;

        if (element instanceof Record) {
            Record record = (Record) element;
            this.removeBackReference(new RecordListField(this.descriptor.key, this.descriptor.type, index), record);
        }

        if (!silent) {
            // The event carries the index the element had, alongside the element itself.
            RecordListRemovedUndo event = new RecordListRemovedUndo(this, this, new RecordListField(this.descriptor.key, this.descriptor.type, index), element, index, element);
            this.database.addEvent(event);
        }

        return removed;
    }

    /**
     * Both indexes are looked up before the swap, and the event carries those pre-swap positions.
     * For example, [a, b, c] with exchange(a, c) gives indexes 0 and 2 and ends as [c, b, a].
     */
    @Override
    public void exchange(E first, E second) {
        boolean debugMode = Record.debugMode;
        int firstIndex = this.items.indexOf(first);
        int secondIndex = this.items.indexOf(second);
        Collections.swap(this.items, firstIndex, secondIndex);
        RecordListSwapUndo event = new RecordListSwapUndo(this, this, new RecordListField(this.descriptor.key, this.descriptor.type, firstIndex), first, new RecordListField(this.descriptor.key, this.descriptor.type, secondIndex), second, firstIndex, secondIndex);
        this.database.addEvent(event);
        if (debugMode) {
            ++Field.counter;
        }

    }

    /**
     * Back-references move only when the new element is a different object. The restore event is
     * posted even when the same object is set again.
     */
    public void set(int index, E element) {
        E previous = this.items.get(index);
        this.items.set(index, element);
        RecordListField field = new RecordListField(this.descriptor.key, this.descriptor.type, index);
        if (previous != element) {
            if (previous instanceof Record) this.removeBackReference(field, (Record) previous);
            if (element instanceof Record) this.addBackReference(field, (Record) element);
        }
        RecordListRestoreEvent event = new RecordListRestoreEvent(this, this, field, previous, element, index, previous);
        this.database.addEvent(event);
    }

    public int indexOf(E element) {
        return this.items.indexOf(element);
    }

    /**
     * The end of the list is the lower end and index 0 is the upper end. Both ends return null on
     * an empty list.
     */
    @Override
    public E getLower() {
        return this.items.isEmpty() ? null : this.items.get(this.items.size() - 1);
    }

    @Override
    public E getUpper() {
        return this.items.isEmpty() ? null : this.items.get(0);
    }

    /**
     * Returns the neighbour at index - 1. For example, in [a, b, c], getUpper(c) is b. An element
     * that is absent gives indexOf -1, and get(-2) throws.
     */
    @Override
    public E getUpper(E element) {
        assert this.getUpper() != element;

        int index = this.items.indexOf(element);
        return this.items.get(index - 1);
    }

    /**
     * Returns the neighbour at index + 1. The assertion rules out the last element, which has no
     * lower neighbour.
     */
    @Override
    public E getLower(E element) {
        assert this.getLower() != element;

        int index = this.items.indexOf(element);
        return this.items.get(index + 1);
    }

    /**
     * Removes index 0 until the list is empty, so one removal event is posted per element.
     */
    public void clear() {
        boolean debugMode = Record.debugMode;

        while (!this.isEmpty()) {
            this.remove(0);
            if (debugMode) {
                return;
            }
        }

    }

    /**
     * Removal goes by value through remove(E), which drops the first equal occurrence. For
     * example, in [x, y, x], remove(2) takes out the x at index 0.
     */
    public E remove(int i) {
        E e = this.get(i);
        if (this.remove(e)) {
            return e;
        }

        return null;
    }

    /**
     * The target index applies to the list after the removal. For example, [a, b, c] with move(0,
     * 2) becomes [b, c] and then [b, c, a]. This posts a removal event and then a creation event.
     */
    public void move(int from, int to) {
        this.add(to, this.remove(from));
    }

    /**
     * Creates a new record of the same class under a fresh identifier in db. Record elements are
     * cloned recursively and other elements are shared. Items go in through add, so each one posts
     * a creation event in db.
     */
    @Override
    public RecordList<R, E> cloneRecord(Database db) {
        boolean debugMode = Record.debugMode;
        RecordList copy = (RecordList) RecordFactory.newRecord(db, db.nextIdentifier(), this.repository.recordClass);
        Object item;
        for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            if (item instanceof Record) {
                item = ((Record) item).cloneRecord(db);
            }

            copy.add(item);
            if (debugMode) {
                break;
            }
        }

        return copy;
    }

    /**
     * When this identifier is already in the map, copyRecord's result is returned without walking
     * the items. Otherwise the items are cloned into the copy, and the copy's identifier is then
     * removed from db.copying.
     */
    @Override
    public Record cloneRecordExt(Database db, Map<Identifier, Identifier> map) {
        boolean debugMode = Record.debugMode;
        if (map.containsKey(this.identifier)) return this.copyRecord(db, map);
        RecordList copy = (RecordList) this.copyRecord(db, map);
        Object item;
        for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            if (item instanceof Record) {
                item = ((Record) item).cloneRecordExt(db, map);
            }

            copy.add(item);
            if (debugMode) {
                break;
            }
        }

        db.copying.remove(copy.identifier);
        return copy;
    }

    /**
     * Iterates over the unmodifiable view, so Iterator.remove throws
     * UnsupportedOperationException.
     */
    @Override
    public Iterator<E> iterator() {
        return this.getList().iterator();
    }

    /**
     * Converts each element with serializeValue in list order and tags the result with the runtime
     * class, so a matching subclass can be rebuilt.
     */
    @Override
    public SerializedRecord<?, ?> serialize() {
        boolean debugMode = Record.debugMode;
        List values = new ArrayList(this.size());
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            values.add(this.serializeValue(item));
            if (debugMode) {
                break;
            }
        }

        return new SerializedRecordList(this.getClass(), values);
    }

    /**
     * An immutable pair of key and element type.
     */
    public static class RecordListDescriptor<E> {
        private final String key;
        private final Type<E> type;

        public RecordListDescriptor(String key, Type<E> type) {
            this.key = key;
            this.type = type;
        }
    }
}
