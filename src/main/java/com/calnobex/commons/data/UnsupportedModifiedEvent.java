/*
 * A record-modified event that carries another transaction event and cannot be dispatched:
 * dispatch always throws UnsupportedOperationException.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

class UnsupportedModifiedEvent extends RecordModifiedEvent {
   final TransactionEvent propagatedEvent;

   /**
    * newValue goes to the superclass as the new value, and propagatedEvent is stored separately.
    */
   UnsupportedModifiedEvent(TransactionEvent propagatedEvent, Record base, Field field, Object oldValue, TransactionEvent newValue) {
      super(base, field, oldValue, newValue);
      this.propagatedEvent = propagatedEvent;
   }

   @Override
   void dispatch() {
      throw new UnsupportedOperationException();
   }
}
