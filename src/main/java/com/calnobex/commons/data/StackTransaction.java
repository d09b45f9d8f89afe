/*
 * Records each applied event on a stack so that flush can dispatch them again, newest first. While
 * flush runs, the undoing flag stops nested applyEvent calls from pushing events or updating the
 * modification time.
 */
package com.calnobex.commons.data;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Stack;

class StackTransaction extends Transaction {
    private Stack<TransactionEvent<?>> events = new Stack<TransactionEvent<?>>();
    private Object opener;
	private boolean undoing = false;

	StackTransaction(Database database, Transaction parentTransaction, Object opener) {
		super(database, parentTransaction);
		this.opener = opener;
	}
	
	@Override
    void applyEvent(TransactionEvent<?> event, boolean undo) {
		if (!undoing) {
			modified = new Date();
			if (!undo) events.push(event);
		}
		if (!undo) event.dispatchTo(this);
	}
	
	@Override
    void flush() {
		undoing = true;
        while (!events.isEmpty()) {
            events.pop().dispatch();
        }
		undoing = false;
	}
	
	@Override
    Collection<TransactionEvent<?>> getPendingEvents() {
		// The view is backed by the stack, lists the oldest event first, and shows later pushes
		// and pops.
		return Collections.unmodifiableCollection(events);
	}

    public Object getOpener() {
        return opener;
    }
}
