/*
 * A record-modified event whose dispatch puts a saved value back at a fixed index of a list.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

class RecordListRestoreEvent extends RecordModifiedEvent {
   final int index;
   final Object restoredValue;
   final RecordList list;

   /**
    * list is the list that dispatch writes to, while recordList goes to the superclass as the
    * reported source. The index must still fit that list when dispatch runs.
    */
   RecordListRestoreEvent(RecordList list, RecordList recordList, Field field, Object oldValue, Object newValue, int index, Object restoredValue) {
      super(recordList, field, oldValue, newValue);
      this.list = list;
      this.index = index;
      this.restoredValue = restoredValue;
   }

   @Override
   void dispatch() {
      this.list.set(this.index, this.restoredValue);
   }
}
