/*
 * Abstract reader base: subclasses supply the next Value, build a whole object from the input, and
 * accept character runs given as an array, an offset and a length.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.value.Value;

import java.io.IOException;

public abstract class Deserializer {
    protected abstract Value getValue() throws IOException;

    public abstract Object deserialize() throws IOException;

    protected abstract void append(char[] chars, int offset, int length) throws IOException;
}
