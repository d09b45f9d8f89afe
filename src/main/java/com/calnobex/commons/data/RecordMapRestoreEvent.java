package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordMapField;

class RecordMapRestoreEvent extends MapRemovedModifiedEvent {
   final Object restoredKey;
   final Object restoredValue;
   final RecordMap outer;

   RecordMapRestoreEvent(RecordMap outer, RecordMap base, RecordMapField field, Object eventKey, Object key, Object value) {
      super(base, field, eventKey);
      this.outer = outer;
      this.restoredKey = key;
      this.restoredValue = value;
   }

   @Override
   void dispatch() {
      this.outer.put(this.restoredKey, this.restoredValue);
   }
}
