/*
 * List modification event signalling that an object was created in a record list. The constructor
 * hands the list, field and object to ListModifiedEvent, and notifyListener passes the event to a
 * TableModifiedListener's recordCreated. Its toString places the object and the record between two
 * strings that are decoded once at class load.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

/**
 * List modification event notifying listeners that a record has been created.
 */
public abstract class RecordCreatedEvent<R extends RecordList<R,E>, E> extends ListModifiedEvent<R,E> {
    private static final String[] texts;

    // Decodes the string constants used by this class
    static {
        // The default case stores the first literal at slot 0, then loads the second literal and
        // sets next to 0. Case 0 then stores it at slot 1 and publishes the table.
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = "\034C!|\003:Ud";
        int next = -1;
        outer: while (true) {
            int step = next;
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
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        // This is the same position-keyed XOR as in MapRemovedModifiedEvent but
                        // with its own five keys; each char is transformed once as pos advances.
                        switch (pos % 5) {
                            case 0:
                                key = 95;
                                break;
                            case 1:
                                key = 49;
                                break;
                            case 2:
                                key = 68;
                                break;
                            case 3:
                                key = 29;
                                break;
                            default:
                                key = 119;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                // Here step, copied from next at the top of the outer loop, decides whether
                // another literal follows or the table is published.
                if ((limit = limit) <= pos) {
                    String text = new String(buffer).intern();
                    int at = limit;
                    switch (step) {
                        case 0:
                            target[slot] = text;
                            texts = decoded;
                            break outer;
                        default:
                            target[slot] = text;
                            target = decoded;
                            slot = 1;
                            encoded = "\177X*=";
                            next = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }

    protected RecordCreatedEvent(R list, RecordListField<R, E> field, E object) {
        super(list, field, object);
    }

    void notifyListener(TableModifiedListener listener) {
        listener.recordCreated((RecordCreatedEvent) this);
    }

    public String toString() {
        return texts[0] + getObject() + texts[1] + record;
    }
}
