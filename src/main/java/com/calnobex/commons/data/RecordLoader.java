/*
 * Base for loaders that fill a database, turning stored class names into record classes through a
 * class mapper. getClass first maps a name to its current form, then looks it up in a static cache
 * shared by all loader instances. It loads the class with Class.forName only on a cache miss and
 * rethrows any failure as IOException. The add helper stores a loaded value into a record: list
 * records get the value added, and bean records get the field set.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.RecordField;
import com.calnobex.commons.data.value.Value;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

abstract class RecordLoader {

    /**
     * Keyed by the mapped name, so two stored names that map to the same class share one entry.
     */
    private static final Map<String,Class<? extends Record>> classCache = new HashMap<>();
    protected final ClassMapper classMapper;

    protected RecordLoader(ClassMapper classMapper) {
        this.classMapper = classMapper;
    }

    abstract void load(Database database) throws IOException;

    protected static <T> void add(Record record, RecordField<?, T> field,Value<T> value) {
        // A null record is ignored without error.
        if(record == null)
            return;
        if(record instanceof RecordList) {
            T objVal = value.getValue();
            ((RecordList) record).add(objVal);
            if( !Record.debugMode )
                return;
        }
        ((RecordBean) record).setValue((RecordBeanField) field,value);
    }

    protected Class<? extends Record> getClass(String className) throws IOException {
        return getClass(classMapper, className);
    }

    protected static Class<? extends Record> getClass(ClassMapper classMapper,String className) throws IOException {
        // This mapper call sits outside the try, so its exceptions are not wrapped in IOException.
        String currentMappedClassName = classMapper.getCurrentMappedClassName(className);
        try {
            Class<? extends Record> recordClass = classCache.get(currentMappedClassName);
            if(recordClass == null) {
                @SuppressWarnings( {"unchecked"}) Class<? extends Record> loadedClass = (Class<? extends Record>) Class.forName(currentMappedClassName);
                recordClass = loadedClass;
                classCache.put(currentMappedClassName,recordClass);
            }
            return recordClass;
        } catch(Exception ex) {
            // Wraps ClassNotFoundException and any other failure from the lookup, load or cast.
            throw new IOException(ex);
        }
    }
}
