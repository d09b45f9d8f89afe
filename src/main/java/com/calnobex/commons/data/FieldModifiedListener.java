/*
 * Passes a record-change event on to fieldModified only when the changed field is one of the given
 * fields or a subfield of one of them.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

public abstract class FieldModifiedListener implements RecordModifiedListener {
   private Field<?, ?>[] fields;

   /**
    * The array is kept as given; assertions require at least one field.
    */
   protected FieldModifiedListener(Field<?, ?>... fields) {
      this.fields = fields;

      assert 0 < fields.length;

   }

   @Override
   public void recordModified(RecordModifiedEvent<?, ?> event) {
      for(Field field : this.fields) {
         if (event.getField().isSubfieldOf(field)) {
            this.fieldModified(event);
            // Returning on the first match delivers an event once, even when it matches several
            // fields.
            return;
         }
      }

   }

   protected abstract void fieldModified(RecordModifiedEvent<?, ?> event);
}
