/*
 * Receives each event that Database.addEvent reports, together with the database it belongs to.
 */
package com.calnobex.commons.data;

public interface DatabaseModifiedListener {
    void databaseModified(Database database, TransactionEvent<?> event);
}
