/*
 * Ties a transaction to a database and an optional parent, and holds a modification timestamp and
 * per-record listener registries. commit and rollback each capture a stack trace before handing
 * this transaction to the database's commit or undo. When a trace was already captured, both the
 * previous and the current trace are logged at info level, which exposes a repeated completion.
 * Listeners live in three maps keyed first by record class name and then by record identifier.
 * Subclasses supply event application, flushing and the pending-event list.
 */
package com.calnobex.commons.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Transaction {

    private static final Logger logger = LoggerFactory.getLogger(Transaction.class);

    private Database database;
    private Transaction parent;

    protected Date modified;


    /**
     * Stack captured by the last commit or rollback; non-null means one of them has already been
     * called on this transaction.
     */
    private Exception previousTrace;

    /**
     * Class name to identifier to listeners. Inner maps and lists are created on first
     * registration and are never removed here, even once emptied.
     */
    private Map<String,Map<Identifier,List<TableModifiedListener>>> tableListeners = new HashMap<>();
    private Map<String,Map<Identifier,List<RecordModifiedListener>>> recordListeners = new HashMap<>();
    private Map<String,Map<Identifier,List<MapModifiedListener<?, ?, ?>>>> mapListeners = new HashMap<>();

    protected Transaction(Database database,Transaction parent) {
        this.database = database;
        this.parent = parent;
    }

    public void commit(boolean flush) {
        // The trace is captured before delegating, so a repeated call is logged even if the
        // database call then throws.
        captureTrace();
        database.commit(this,flush);
    }

    public void rollback() {
        captureTrace();
        database.undo(this);
    }

    private void captureTrace() {
        // Created only to record the current stack; it is never thrown.
        Exception current = new Exception();

        if(previousTrace != null)
            if(logger.isInfoEnabled())
                logger.info(logMessage,previousTrace,current);

        previousTrace = current;
    }

    abstract void applyEvent(TransactionEvent<?> event,boolean useLimbo);

    abstract void flush();

    abstract Collection<TransactionEvent<?>> getPendingEvents();

    Transaction getParent() {
        return parent;
    }

    public boolean isModified() {
        // Modified means a timestamp is set, either by fakeModify or by code that assigns the
        // protected field.
        return modified != null;
    }


    void clearModified() {
        modified = null;
    }

    public Date getModificationDate() {
        return modified;
    }


    public void fakeModify() {
        // Marks the transaction as modified at the current time without any record change.
        modified = new Date();
    }

    void addTableListener(Record record,TableModifiedListener tableListener) {
        Transaction.<TableModifiedListener>listenersFor(tableListeners,record).add(tableListener);
        // The same listener is also registered as a record listener, so it appears in
        // getRecordListeners for this record too.
        addRecordListener(record,tableListener);
    }

    void removeTableListener(Record record,TableModifiedListener tableListener) {
        // existingListeners avoids creating entries for an unregistered record. Removing from the
        // shared empty list just returns false.
        Transaction.<TableModifiedListener>existingListeners(tableListeners,record).remove(tableListener);
        removeRecordListener(record,tableListener);
    }

    List<TableModifiedListener> getTableListeners(Record record) {
        // Returns the stored list itself, so callers see later registrations. For an unknown
        // record, an immutable empty list comes back.
        return Transaction.<TableModifiedListener>existingListeners(tableListeners,record);
    }

    void addRecordListener(Record record,RecordModifiedListener recordListener) {
        listenersFor(recordListeners,record).add(recordListener);
    }

    void removeRecordListener(Record record,RecordModifiedListener recordListener) {
        Transaction.<RecordModifiedListener>existingListeners(recordListeners,record).remove(recordListener);
    }

    List<RecordModifiedListener> getRecordListeners(Record record) {
        return Transaction.<RecordModifiedListener>existingListeners(recordListeners,record);
    }

    void addMapListener(Record record,MapModifiedListener<?,?,?> mapListener) {
        listenersFor(mapListeners,record).add(mapListener);
    }

    boolean removeMapListener(Record record,MapModifiedListener<?, ?, ?> mapListener) {
        // True only if this listener was registered for this record.
        return Transaction.<MapModifiedListener<?,?,?>>existingListeners(mapListeners, record).remove(mapListener);
    }

    List<MapModifiedListener<?,?,?>> getMapListeners(Record record) {
        return Transaction.<MapModifiedListener<?,?,?>>existingListeners(mapListeners,record);
    }

    private static <T> List<T> listenersFor(Map<String, Map<Identifier, List<T>>> map, Record record) {
        // Buckets are keyed by runtime class name, so a subclass instance gets a separate bucket
        // from its parent type even with an equal identifier.
        String className = record.getClass().getName();
        Map<Identifier,List<T>> classListeners = map.get(className);
        // Missing class and identifier levels are created on demand, so the returned list can
        // always be added to.
        if(classListeners == null) {
            classListeners = new HashMap<>();
            map.put(className,classListeners);
        }
        Identifier identifier = record.getIdentifier();
        List<T> listenerList = classListeners.get(identifier);
        if(listenerList == null) {
            listenerList = new ArrayList<>();
            classListeners.put(identifier,listenerList);
        }
        return listenerList;
    }

    private static <T> List<T> existingListeners(Map<String, Map<Identifier, List<T>>> map, Record record) {
        Map<Identifier,List<T>> classListeners = map.get(record.getClass().getName());
        // Read-only counterpart that never creates entries. When either level is missing it
        // returns the immutable empty list, so callers must not add to its result.
        if(classListeners == null)
            return Collections.emptyList();

        List<T> listeners = classListeners.get(record.getIdentifier());
        if(listeners == null)
            return Collections.emptyList();

        return listeners;
        
    }



    private static final String logMessage = decode(">j:\177\006\013{/x\032\0048>\177\021\017|{e\002\003{>+U\014q)b\001Jy/1\016\0274{p\022\013q51\024\0368 l");

    // Decodes an XOR-masked string literal.
    private static String decode(String encoded) {
        // The key cycles through five values by index modulo 5, XORed into each char.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
