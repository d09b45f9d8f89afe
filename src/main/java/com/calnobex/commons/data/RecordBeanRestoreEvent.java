/*
 * A record-modified event whose dispatch writes a saved value back into one field of a bean, so
 * replaying it restores that field.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.RecordBeanField;

class RecordBeanRestoreEvent extends RecordModifiedEvent {
   final RecordBeanField restoredField;
   final Object restoredValue;
   final RecordBean bean;

   /**
    * Base, field and the old and new values go to the superclass as the reported change, while
    * bean, restoredField and restoredValue are kept only for dispatch.
    */
   RecordBeanRestoreEvent(RecordBean bean, RecordBean base, Field field, Object oldValue, Object newValue, RecordBeanField restoredField, Object restoredValue) {
      super(base, field, oldValue, newValue);
      this.bean = bean;
      this.restoredField = restoredField;
      this.restoredValue = restoredValue;
   }

   @Override
   void dispatch() {
      this.bean.set(this.restoredField, this.restoredValue);
   }
}
