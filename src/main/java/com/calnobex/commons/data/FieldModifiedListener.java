package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

public abstract class FieldModifiedListener implements RecordModifiedListener {
   private Field<?, ?>[] fields;

   protected FieldModifiedListener(Field<?, ?>... fields) {
      this.fields = fields;

      assert 0 < fields.length;

   }

   @Override
   public void recordModified(RecordModifiedEvent<?, ?> event) {
      Field[] watched = this.fields;
      int length = watched.length;

      for(int i = 0; i < length; ++i) {
         Field field = watched[i];
         if (event.getField().isSubfieldOf(field)) {
            this.fieldModified(event);
            return;
         }
      }

   }

   protected abstract void fieldModified(RecordModifiedEvent<?, ?> event);
}
