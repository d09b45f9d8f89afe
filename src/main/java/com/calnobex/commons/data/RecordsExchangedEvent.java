/*
 * Represents the swap of two elements in a record list, carrying the second position and element
 * beside the first, for the exchange callback of TableModifiedListener.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

public abstract class RecordsExchangedEvent<R extends RecordList<R, E>, E> extends ListModifiedEvent<R, E> {
    private RecordListField<R, E> field2;
    private E object2;

    protected RecordsExchangedEvent(R list, RecordListField<R, E> field, E object, RecordListField<R, E> field2, E object2) {
        super(list, field, object);
        this.field2 = field2;
        this.object2 = object2;
    }

    @Override
    void notifyListener(TableModifiedListener listener) {
        listener.recordsExchanged(this);
    }

    /**
     * Reads the position from the second field.
     */
    public int getIndex2() {
        return this.field2.getIndex();
    }

    public E getObject2() {
        return this.object2;
    }
}
