package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

class RecordListRestoreEvent extends RecordModifiedEvent {
   final int index;
   final Object restoredValue;
   final RecordList outer;

   RecordListRestoreEvent(RecordList outer, RecordList recordList, Field field, Object oldValue, Object newValue, int index, Object restoredValue) {
      super(recordList, field, oldValue, newValue);
      this.outer = outer;
      this.index = index;
      this.restoredValue = restoredValue;
   }

   @Override
   void dispatch() {
      this.outer.set(this.index, this.restoredValue);
   }
}
