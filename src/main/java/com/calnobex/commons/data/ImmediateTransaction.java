/*
 * Applies each transaction event at once, with no parent and no history: it stamps the
 * modification time, dispatches non-undo events directly, and keeps nothing to flush or report as
 * pending.
 */
package com.calnobex.commons.data;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

class ImmediateTransaction extends Transaction {
    ImmediateTransaction(Database database) {
        super(database, null);
    }

    @Override
    void applyEvent(TransactionEvent<?> event, boolean undo) {
        modified = new Date();
        if (!undo) {
            event.dispatchTo(this);
        }
    }

    @Override
    void flush() {
    }

    @Override
    Collection<TransactionEvent<?>> getPendingEvents() {
        return Collections.emptyList();
    }
}
