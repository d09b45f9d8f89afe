/*
 * A callback that the loading Database constructor calls once per loaded record, before that
 * record's own recordLoaded hook.
 */
package com.calnobex.commons.data;

public interface DatabaseListener {
    void recordLoaded(Record record);
}
