/*
 * Keeps one record table per record class, fills them from a file through a loader, writes them
 * back through a writer, and routes every change through a stack of transactions. The current
 * transaction starts as an immediate one. beginTransaction pushes a child onto the stack, and
 * commit or undo pops back down to a given transaction, either passing its pending events to the
 * parent or flushing them. Record, table and map listeners attach to whichever transaction is
 * current at the time of the call, while database listeners hear each event passed to addEvent.
 * Most entry points assert that they run on the thread that created the instance, and loading and
 * saving assert that exactly one record has no back references.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.util.EventDispatchThreadChecker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Database {
    /**
     * Tables are keyed by the exact runtime class and are created lazily by getTable.
     */
    private final Map<Class, RecordTable> tables = new HashMap();
    /**
     * Top of the transaction stack. The no-arg constructor sets it to an ImmediateTransaction, so
     * it is set before any other method runs.
     */
    private Transaction currentTransaction;
    /**
     * Thread that constructed this database; isEventDispatchThread compares the calling thread
     * against it.
     */
    private final Thread owner;
    private List<DatabaseModifiedListener> listeners = new ArrayList();
    /**
     * Set only while the loading constructor runs reader.load and the per-record recordLoaded
     * hooks; package code reads it through isLoading.
     */
    private boolean loading;
    private File file;
    /**
     * Next identifier value to hand out; parseIdentifier raises it past every loaded id so that
     * new identifiers do not repeat them.
     */
    private long nextId;
    // copies whose cloneRecordExt is still under way, by their new identifiers
    final Map<Identifier, Record> copying = new HashMap<>();
    /**
     * Shared by every Database in the JVM; the static block sets it to a NoOpDatabaseListener, so
     * the loading constructor can call it before anyone registers a listener.
     */
    private static DatabaseListener databaseListener;
    public static final String VERSION_1_1;
    public static final String VERSION_1_2;
    public static final String VERSION_1_1_1;
    /**
     * Filled by the static block: index 0 is returned by getCurrentVersion, indexes 1 and 2 frame
     * the root-count assertion message, and index 3 follows each class name in
     * describeOrphanClasses.
     */
    private static final String[] messages;

    public Database(ClassMapper classMapper, File in) throws IOException {
        this(new BinaryDatabaseLoader(classMapper, in), in);
    }

    /**
     * The file and the loading flag are set before reader.load, so code run during the load can
     * see isLoading. Afterwards each record in each table goes first to the static listener and
     * then to its own recordLoaded hook, and any exception from that hook is wrapped as an
     * IOException. RuntimeExceptions from anywhere in the load are wrapped the same way.
     */
    public Database(RecordLoader reader, File in) throws IOException {
        // Delegating first makes the owner thread and the immediate transaction exist before the
        // reader touches this database.
        this();
        boolean debug = Record.debugMode;

        try {
            this.file = in;
            this.setLoading(true);
            reader.load(this);
            RecordTable[] allTables = this.getTables();

            for (int tableIndex = 0; tableIndex < allTables.length; ++tableIndex) {
                Record[] records = allTables[tableIndex].getRecords();

                for (int recordIndex = 0; recordIndex < records.length; ++recordIndex) {
                    Record r = records[recordIndex];
                    databaseListener.recordLoaded(r);

                    try {
                        r.recordLoaded();
                    } catch (Exception e) {
                        throw new IOException(e);
                    }

                    if (debug) {
                        break;
                    }
                }

                if (debug) {
                    break;
                }
            }

            this.setLoading(false);
            // Clears the root transaction's modified state, so a freshly loaded database reports
            // no changes.
            this.finishRoot();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }

        // With assertions enabled, a graph with zero records, or with several records, that lack
        // back references fails here; the message names their classes.
        assert this.hasSingleRootRecord() : this.describeOrphanClasses();

    }

    public Database() {
        this.owner = Thread.currentThread();
        this.currentTransaction = new ImmediateTransaction(this);
    }

    /**
     * Writes a snapshot only: unlike save with copy false, it neither adopts out as the file nor
     * clears the modified state.
     */
    public void saveToFile(File out) throws IOException {
        try {
            assert this.hasSingleRootRecord();

            assert this.isEventDispatchThread();

            (new BinaryModifiableWriter(out)).writeDB(this);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /**
     * RuntimeExceptions from the writer reach the caller as IOException.
     */
    public void save(File out, boolean copy) throws IOException {
        try {
            this.save(new BinaryModifiableWriter(out), out, copy);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /**
     * With copy true the data is written and nothing else changes. With copy false, out becomes
     * this database's file and the root transaction is marked unmodified, so
     * isRootTransactionModified reads false until the next change.
     */
    public void save(DatabaseWriter writer, File out, boolean copy) throws IOException {
        assert this.hasSingleRootRecord();

        assert this.isEventDispatchThread();

        writer.writeDB(this);
        if (!copy) {
            this.file = out;
            this.finishRoot();
        }

    }

    <R extends Record> RecordTable<R> getTable(R record) {
        // The cast holds because getClass of an R is R's class or a subclass; a subclass record
        // therefore lands in its own table, separate from its superclass's table.
        return this.getTable((Class<R>) record.getClass());
    }

    <R extends Record> RecordTable<R> getTable(Class<R> cls) {
        // Asking for a class with no table registers an empty one, so a lookup alone grows the
        // map.
        RecordTable<R> table = this.tables.get(cls);
        if (null == table) {
            table = new RecordTable(this, cls);
            this.tables.put(cls, table);
        }

        return table;
    }

    /**
     * Snapshot array in HashMap iteration order, which is unspecified.
     */
    RecordTable[] getTables() {
        Collection<RecordTable> tables = this.tables.values();
        return tables.toArray(new RecordTable[tables.size()]);
    }

    public Transaction beginTransaction(Object message) {
        // The new StackTransaction's parent is the transaction that was current, so nesting
        // follows call order.
        this.currentTransaction = new StackTransaction(this, this.currentTransaction, message);
        return this.currentTransaction;
    }

    /**
     * Pops levels from the top down to and including the given transaction, applying each popped
     * level's pending events to its parent. For example, with stack root, A, B, commit(A) moves
     * B's events into A and then A's into root, leaving root current. The given transaction must
     * be on the stack.
     */
    void commit(Transaction transaction, boolean sourceOfTruth) {
        boolean debug = Record.debugMode;

        assert this.isEventDispatchThread();

        Transaction previous;
        do {
            Collection events = this.currentTransaction.getPendingEvents();
            previous = this.currentTransaction;
            this.currentTransaction = this.currentTransaction.getParent();

            // pending events move up into the parent transaction
            for (TransactionEvent event : (Collection<TransactionEvent>) events) {
                // Resets the event's notified state before the parent level applies it again.
                event.notified.clear();
                this.currentTransaction.applyEvent(event, sourceOfTruth);
                if (debug) {
                    break;
                }
            }
        } while(previous != transaction);

        assert this.hasSingleRootRecord();

    }

    /**
     * Pops and flushes each level from the top down to and including the given transaction; unlike
     * commit, nothing is passed to the parent.
     */
    void undo(Transaction transaction) {
        assert this.isEventDispatchThread();

        while(true) {
            this.currentTransaction.flush();
            Transaction prev = this.currentTransaction;
            this.currentTransaction = this.currentTransaction.getParent();
            if (prev == transaction) {
                return;
            }
        }
    }

    void addEvent(TransactionEvent<?> event) {
        assert this.isEventDispatchThread();

        // Applied as not source of truth; only commit callers choose true.
        this.currentTransaction.applyEvent(event, false);
        this.notifyModified(event);
    }

    void notifyModified(TransactionEvent<?> transactionEvent) {
        boolean debug = Record.debugMode;

        for (DatabaseModifiedListener listener : this.listeners) {
            listener.databaseModified(this, transactionEvent);
            if (debug) {
                break;
            }
        }

    }

    /**
     * Meant for use with no transaction open. isRootTransactionModified walks to the root instead
     * and so works inside nested transactions.
     */
    public boolean isModified() {
        assert null == this.currentTransaction.getParent();

        return this.currentTransaction.isModified();
    }

    public boolean isRootTransactionModified() {
        return this.getRootTransaction().isModified();
    }

    private Transaction getRootTransaction() {
        boolean debug = Record.debugMode;

        Transaction t = this.currentTransaction;
        while (null != t.getParent()) {
            t = t.getParent();
            if (debug) {
                break;
            }
        }

        return t;
    }

    public Date getModificationDate() {
        return this.currentTransaction.getModificationDate();
    }

    /**
     * Marks the current level modified without recording any event.
     */
    public void fakeModify() {
        this.currentTransaction.fakeModify();
    }

    private void finishRoot() {
        this.getRootTransaction().clearModified();
    }

    public boolean addListener(DatabaseModifiedListener listener) {
        assert this.isEventDispatchThread();

        return this.listeners.add(listener);
    }

    public boolean removeListener(DatabaseModifiedListener listener) {
        assert this.isEventDispatchThread();

        return this.listeners.remove(listener);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    boolean isLoading() {
        return this.loading;
    }

    /**
     * Expects exactly one record of the class. With assertions off, an empty table makes
     * records[0] throw ArrayIndexOutOfBoundsException, and several records return whichever comes
     * first in table order.
     */
    public <T extends Record> T getRootRecord(Class<T> cls) {
        Record[] records = this.getTable(cls).getRecords();

        assert records.length == 1 : messages[2] + records.length + messages[1];

        return (T) records[0];
    }

    public File getFile() {
        return this.file;
    }

    public static String getCurrentVersion() {
        return messages[0];
    }

    /**
     * Long.parseLong throws NumberFormatException for non-numeric text. For example, loading ids 5
     * and 12 leaves nextId at 13, so the next two new identifiers are 13 and 14.
     */
    Identifier parseIdentifier(String id) {
        long value = Long.parseLong(id);
        Identifier identifier = new Identifier(value);
        this.nextId = Math.max(this.nextId, value + 1L);
        return identifier;
    }

    Identifier nextIdentifier() {
        // Post-increment returns the current value and then advances the counter.
        return new Identifier(this.nextId++);
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The registration lives on the transaction that is current when this is called.
     */
    void addRecordModifiedListener(Record record, RecordModifiedListener listener) {
        assert this.isEventDispatchThread();

        this.currentTransaction.addRecordListener(record, listener);
    }

    void removeRecordModifiedListener(Record record, RecordModifiedListener listener) {
        assert this.isEventDispatchThread();

        this.currentTransaction.removeRecordListener(record, listener);
    }

    void addTableModifiedListener(Record record, TableModifiedListener listener) {
        assert this.isEventDispatchThread();

        this.currentTransaction.addTableListener(record, listener);
    }

    void removeTableModifiedListener(Record record, TableModifiedListener listener) {
        assert this.isEventDispatchThread();

        this.currentTransaction.removeTableListener(record, listener);
    }

    void addMapModifiedListener(Record record, MapModifiedListener listener) {
        assert this.isEventDispatchThread();

        this.currentTransaction.addMapListener(record, listener);
    }

    boolean removeMapModifiedListener(Record record, MapModifiedListener listener) {
        assert this.isEventDispatchThread();

        return this.currentTransaction.removeMapListener(record, listener);
    }

    /**
     * Delegates the check with the owner thread. Most callers run it inside assert, so the check
     * is skipped when assertions are disabled.
     */
    boolean isEventDispatchThread() {
        return EventDispatchThreadChecker.checkIsEventDispatchThread(this.owner);
    }

    boolean isAccessible() {
        return this.isEventDispatchThread();
    }

    /**
     * A record counts as a root when its back-referenced set is empty. The result is true only for
     * a count of exactly one: for example, a document record plus one unreferenced leftover gives
     * a count of 2 and false.
     */
    private boolean hasSingleRootRecord() {
        boolean debug = Record.debugMode;
        int count = 0;
        RecordTable[] allTables = this.getTables();

        for (int tableIndex = 0; tableIndex < allTables.length; ++tableIndex) {
            Record[] records = allTables[tableIndex].getRecords();

            for (int recordIndex = 0; recordIndex < records.length; ++recordIndex) {
                Record r = records[recordIndex];
                if (r.getBackReferencedRecords().isEmpty()) {
                    ++count;
                }

                if (debug) {
                    break;
                }
            }

            if (debug) {
                break;
            }
        }

        return 1 == count;
    }

    /**
     * Collects the distinct classes of unreferenced records for the load assertion's message.
     */
    private String describeOrphanClasses() {
        boolean debug = Record.debugMode;
        Set<Class> classes = new HashSet();
        RecordTable[] allTables = this.getTables();

        for (int tableIndex = 0; tableIndex < allTables.length; ++tableIndex) {
            Record[] records = allTables[tableIndex].getRecords();

            for (int recordIndex = 0; recordIndex < records.length; ++recordIndex) {
                Record r = records[recordIndex];
                if (r.getBackReferencedRecords().isEmpty()) {
                    classes.add(r.getClass());
                }

                if (debug) {
                    break;
                }
            }

            if (debug) {
                break;
            }
        }

        StringBuilder sb = new StringBuilder();

        for (Class cls : classes) {
            sb.append(cls).append(messages[3]);
            if (debug) {
                break;
            }
        }

        return sb.toString();
    }

    public static DatabaseListener getDatabaseListener() {
        return databaseListener;
    }

    /**
     * Static, so it replaces the listener for every Database instance.
     */
    public static void setDatabaseListener(DatabaseListener databaseListener) {
        Database.databaseListener = databaseListener;
    }

    static {
        // Builds the three version constants and the four message strings. Each encoded literal
        // goes through the XOR loop, and then the step switch stores the result and picks the next
        // literal. Steps run 3, 4, 5, then -1 through default, then 0, 1 and 2, and step 2 leaves
        // the loop.
        String[] decoded = new String[4];
        int index = 0;
        String encoded = "\002\030T";
        int step = 3;
        String version11 = null;
        String version12 = null;
        String version111 = null;

        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int position = 0;

            // each character is XOR-ed with a five-value rotating key
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 51;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 101;
                        break;
                    case 3:
                        key = 112;
                        break;
                    default:
                        key = 60;
                        break;
                }

                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);

            // Interning means equal results share one String instance.
            String value = (new String(chars)).intern();

            switch (step) {
                case 0:
                    decoded[index] = value;
                    index = 2;
                    encoded = "vN\025\025_GS\001PS]SE\002S\\BE\002YPY\027\024\020\023P\012\005RW\026";
                    step = 1;
                    break;
                case 1:
                    decoded[index] = value;
                    index = 3;
                    encoded = "\037\026";
                    step = 2;
                    break;
                case 2:
                    decoded[index] = value;
                    break decode;
                case 3:
                    version11 = value;
                    encoded = "\002\030W";
                    step = 4;
                    break;
                case 4:
                    version12 = value;
                    encoded = "\002\030T^\015";
                    step = 5;
                    break;
                case 5:
                    version111 = value;
                    encoded = "\002\030W";
                    step = -1;
                    break;
                default:
                    decoded[index] = value;
                    index = 1;
                    encoded = "\023D\000\023SAR\026";
                    step = 0;
                    break;
            }
        }

        VERSION_1_1 = version11;
        VERSION_1_2 = version12;
        VERSION_1_1_1 = version111;
        messages = decoded;
        databaseListener = new NoOpDatabaseListener();
    }
}
