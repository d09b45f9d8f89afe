/*
 * Base for deferred changes applied to a database, each describing itself through toString.
 */
package com.calnobex.commons.data;

abstract class RecordAction {
    private RecordAction() {
    }

    public abstract void apply(Database database);

    @Override
    public abstract String toString();

    RecordAction(AccessMarker marker) {
        this();
    }

}
