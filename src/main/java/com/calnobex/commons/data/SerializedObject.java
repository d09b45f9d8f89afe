/*
 * Wraps a plain Serializable value that needs no rebuilding.
 */
package com.calnobex.commons.data;

import java.io.Serializable;

public class SerializedObject<T> extends Serialized<T> {
    private final T object;

    public SerializedObject(T o) {
        assert o instanceof Serializable;

        this.object = o;
    }

    /**
     * Returns the stored object itself and ignores the record. For that reason unserialize has
     * nothing to fill in.
     */
    @Override
    public T createRecord(Record record) {
        return this.object;
    }

    @Override
    public void unserialize(T o) {
    }
}
