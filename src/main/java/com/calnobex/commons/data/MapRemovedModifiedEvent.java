/*
 * Event for a record map in which an entry is removed: the map, field and value go to
 * MapModifiedEvent, and dispatch calls the listener's mapRecordRemoved. The static initializer
 * fills a three-element string table once at class load, and toString joins those strings with the
 * record, key and value, then closes with a bracket.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordMapField;

public abstract class MapRemovedModifiedEvent<M extends RecordMap<K, V>, K, V> extends MapModifiedEvent<M, K, V> {
    private static final String[] texts;

    // Decodes the string constants used by this class
    static {
        // Each pass of the outer loop turns one encoded literal into text and stores it at slot.
        // The variable next picks the switch case that runs once the literal is done, and it
        // starts at -1 so the default case takes the first literal. As a result the three literals
        // fill slots 0, 1 and 2 in source order.
        String[] decoded = new String[3];
        String[] target = decoded;
        int slot = 0;
        String encoded = "\016`o2\027\037";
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
                        // Each char is XORed with one of five fixed keys chosen by its position
                        // modulo 5, so position 7 uses the case 2 key.
                        switch (pos % 5) {
                            case 0:
                                key = 34;
                                break;
                            case 1:
                                key = 64;
                                break;
                            case 2:
                                key = 4;
                                break;
                            case 3:
                                key = 87;
                                break;
                            default:
                                key = 110;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        // Here limit is the string's non-zero length, so this inner loop always
                        // exits after one char and the phase loop re-checks for the end.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    // Once pos reaches the length, every char has been transformed exactly once;
                    // the result is interned before the switch stores it.
                    String text = new String(buffer).intern();
                    int at = limit;
                    switch (step) {
                        case 0:
                            target[slot] = text;
                            target = decoded;
                            slot = 2;
                            encoded = "\016`r6\002W%9";
                            next = 1;
                            continue outer;
                        case 1:
                            target[slot] = text;
                            texts = decoded;
                            break outer;
                        default:
                            target[slot] = text;
                            target = decoded;
                            slot = 1;
                            encoded = "o!t\005\013O/r2\012o/`>\010K%`\022\030G.p\014\003C09";
                            next = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }

    protected MapRemovedModifiedEvent(M recordMap, RecordMapField<M, K, V> field, V value) {
        super(recordMap, field, value);
    }

    @Override
    void notifyListener(MapModifiedListener<M, K, V> listener) {
        // Removal events reach a MapModifiedListener only through mapRecordRemoved.
        listener.mapRecordRemoved(this);
    }

    @Override
    public String toString() {
        return texts[1] + record + texts[0] + getKey() + texts[2] + getValue() + ']';
    }
}
