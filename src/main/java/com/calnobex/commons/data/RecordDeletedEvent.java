/*
 * Represents the removal of one element from a record list as an event. It is handed to a
 * TableModifiedListener through the deletion callback. Its text form joins the removed element and
 * the list with two fixed strings, which the static block fills in once.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

public abstract class RecordDeletedEvent<R extends RecordList<R, E>, E> extends ListModifiedEvent<R, E> {
    /**
     * Two entries, filled by the static block: entry 0 goes before the removed element in toString
     * and entry 1 goes before the list.
     */
    private static final String[] STRINGS;

    // Decodes the encoded string table used by toString().
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = " ~q\\&\001\177=";
        int nextState = -1;
        // The outer loop runs twice. The first pass, with state -1, takes the default branch: it
        // stores slot 0 and queues the second encoded string with state 0. The second pass stores
        // slot 1 and publishes the array to STRINGS.
        outer: while (true) {
            int state = nextState;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            // A one-character string goes straight to the XOR step. A longer one first passes the
            // completion check, which fails while pos is 0.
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
                        // The key for each character depends on its position modulo 5. The keys
                        // repeat every five characters, and each character is XORed with its key.
                        switch (pos % 5) {
                            case 0:
                                key = 100;
                                break;
                            case 1:
                                key = 27;
                                break;
                            case 2:
                                key = 29;
                                break;
                            case 3:
                                key = 57;
                                break;
                            default:
                                key = 82;
                                break;
                        }
                        work[index] = (char) (c ^ key);
                        pos++;
                        // limit holds the array length, which is nonzero, so only one character is
                        // transformed per pass before control goes back to the completion check.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    phase = 1;
                    continue;
                }
                // Once pos reaches the length, every character has been transformed and the buffer
                // is interned as one string.
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int index = limit;
                    switch (state) {
                        case 0:
                            target[slot] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "D}oV?D";
                            nextState = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }

    protected RecordDeletedEvent(R list, RecordListField<R, E> field, E object) {
        super(list, field, object);
    }

    /**
     * Chooses the deletion callback of TableModifiedListener for this event type.
     */
    @Override
    void notifyListener(TableModifiedListener listener) {
        listener.recordDeleted(this);
    }

    /**
     * The text combines getObject(), the removed element, with the inherited record, the list it
     * was removed from.
     */
    @Override
    public String toString() {
        return STRINGS[0] + this.getObject() + STRINGS[1] + record;
    }
}
