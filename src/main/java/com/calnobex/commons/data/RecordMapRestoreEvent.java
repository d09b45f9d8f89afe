/*
 * A map-removal event whose dispatch puts the saved key and value back into a map, restoring the
 * removed entry.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordMapField;

class RecordMapRestoreEvent extends MapRemovedModifiedEvent {
   final Object restoredKey;
   final Object restoredValue;
   final RecordMap map;

   /**
    * The superclass gets base, field and the removed value; map, key and value are kept for
    * dispatch.
    */
   RecordMapRestoreEvent(RecordMap map, RecordMap base, RecordMapField field, Object removedValue, Object key, Object value) {
      super(base, field, removedValue);
      this.map = map;
      this.restoredKey = key;
      this.restoredValue = value;
   }

   @Override
   void dispatch() {
      this.map.put(this.restoredKey, this.restoredValue);
   }
}
