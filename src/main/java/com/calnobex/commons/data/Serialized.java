/*
 * Rebuilds a value in two steps: create it beside a record, then fill it.
 */
package com.calnobex.commons.data;

import java.io.Serializable;

public abstract class Serialized<R> implements Serializable {
    public abstract R createRecord(Record record);

    public abstract void unserialize(R record);
}
