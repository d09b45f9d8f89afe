/*
 * Database listener that ignores every record-loaded notification.
 */
package com.calnobex.commons.data;

class NoOpDatabaseListener implements DatabaseListener {

    @Override
    public void recordLoaded(Record record) {
        // do nothing
    }
}
