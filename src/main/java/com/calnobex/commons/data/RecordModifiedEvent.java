/*
 * Records a change of one field of a record from an old value to a new one as a transaction event.
 * When it is dispatched, it calls every RecordModifiedListener that the transaction lists for the
 * record and then propagates through the transaction. Its text form joins the record, field and
 * value with three fixed strings, which the static block fills in once.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class RecordModifiedEvent<R extends Record, T> extends TransactionEvent<R> {
    private Field<R, T> field;
    private T oldValue;
    private T value;
    private static final String[] STRINGS;

    /**
     * Built from another transaction event, where the new value is set equal to the old value.
     */
    protected RecordModifiedEvent(R record, Field<R, T> field, T oldValue, TransactionEvent event) {
        super(record, event);
        this.field = field;
        this.oldValue = oldValue;
        this.value = oldValue;
    }

    protected RecordModifiedEvent(R record, Field<R, T> field, T oldValue, T value) {
        super(record);
        this.field = field;
        this.oldValue = oldValue;
        this.value = value;
    }

    @Override
    public Field<R, T> getField() {
        return this.field;
    }

    public T getOldValue() {
        return this.oldValue;
    }

    public T getValue() {
        return this.value;
    }

    /**
     * Iterates over a copy of the listener collection, so registering or unregistering during a
     * callback does not disturb this pass. propagate runs after all listeners have been called.
     */
    @Override
    void dispatchTo(Transaction transaction) {
        boolean debugMode = Record.debugMode;
        Iterator iterator = (new ArrayList(transaction.getRecordListeners(this.record))).iterator();

        while (iterator.hasNext()) {
            RecordModifiedListener listener = (RecordModifiedListener) iterator.next();
            listener.recordModified(this);
            if (debugMode) {
                break;
            }
        }

        this.propagate(transaction, this);
    }

    /**
     * The table order in the output is entry 1, then entry 2, then entry 0.
     */
    @Override
    public String toString() {
        return STRINGS[1] + this.record + STRINGS[2] + this.field + STRINGS[0] + this.value + ']';
    }

    // Decodes the encoded string table used by toString().
    static {
        String[] decoded = new String[3];
        String[] target = decoded;
        int slot = 0;
        String encoded = "\015\033@)4T^\013";
        int nextState = -1;
        // There are three passes in the order state -1, 0, 1. The default branch fills slot 0,
        // case 0 fills slot 1, and case 1 fills slot 2 and publishes STRINGS.
        outer: while (true) {
            int state = nextState;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char c = work[index];
                        int key;
                        // The key depends on the character position modulo 5. Each character is
                        // XORed with its key, one character per pass of the inner loop.
                        switch (pos % 5) {
                            case 0:
                                key = 33;
                                break;
                            case 1:
                                key = 59;
                                break;
                            case 2:
                                key = 54;
                                break;
                            case 3:
                                key = 72;
                                break;
                            default:
                                key = 88;
                                break;
                        }
                        work[index] = (char) (c ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    phase = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String text = new String(buffer).intern();
                    int index = limit;
                    switch (state) {
                        case 0:
                            target[slot] = text;
                            target = decoded;
                            slot = 2;
                            encoded = "\015\033P!=M_\013";
                            nextState = 1;
                            continue outer;
                        case 1:
                            target[slot] = text;
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[slot] = text;
                            target = decoded;
                            slot = 1;
                            encoded = "s^U'*EvY,1GRS,\035W^X<\003S^U'*E\006";
                            nextState = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }
}
