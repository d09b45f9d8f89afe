/*
 * Holds one fixed value and returns it for any database, ignoring the database argument.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.data.value.Value;

class LiteralValueSource<T> extends ValueSource<T> {

    private Value<T> value;

    private LiteralValueSource(TypeValueField<?, T> f, Value<T> value) {
        super(f);
        this.value = value;
    }

    @Override
    protected Value<T> getValue(Database database) {
        return value;
    }

    @Override
    public String toString() {
        // Delegates to the held value's own toString, so a null value throws here.
        return value.toString();
    }

    LiteralValueSource(TypeValueField field, Value value, AccessMarker marker) {
        this(field, value);
    }
}
