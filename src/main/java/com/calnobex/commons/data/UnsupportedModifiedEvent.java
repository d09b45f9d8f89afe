package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

class UnsupportedModifiedEvent extends RecordModifiedEvent {
   final TransactionEvent outer;

   UnsupportedModifiedEvent(TransactionEvent outer, Record base, Field field, Object oldValue, TransactionEvent newValue) {
      super(base, field, oldValue, newValue);
      this.outer = outer;
   }

   @Override
   void dispatch() {
      throw new UnsupportedOperationException();
   }
}
