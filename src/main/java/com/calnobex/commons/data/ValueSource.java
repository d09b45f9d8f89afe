/*
 * Base for sources that supply a typed value for a bean field, computed against a database on
 * request.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.value.Value;

abstract class ValueSource<T> {
    /**
     * Target field fixed at construction; actions read it to decide where the value is written.
     */
    private RecordBeanField<?, T> field;

    ValueSource(RecordBeanField<?, T> field) {
        this.field = field;
    }

    protected abstract Value<T> getValue(Database database);

    public RecordBeanField<?,T> getField() {
        return field;
    }

    @Override
    public abstract String toString();

}
