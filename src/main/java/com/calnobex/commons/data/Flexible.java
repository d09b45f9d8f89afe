/*
 * Pairs a value with its declared class, so callers can look up the matching ElementalType and
 * render the value as text through StringUtil.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.util.StringUtil;

public class Flexible<T> {
    private Class<T> type;
    private T value;

    public Flexible(Class<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public Class<T> getType() {
        return this.type;
    }

    /**
     * Looks up the type on every call; the result is not cached.
     */
    public ElementalType<T> getElementalType() {
        return ElementalType.getType(this.type);
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return StringUtil.toString(this.value);
    }
}
