/*
 * Creates a record reflectively through its declared (Database, Identifier) constructor;
 * setAccessible lets package-private constructors, such as those of the example records, be used.
 * An exception thrown by the constructor is rethrown as IllegalStateException with that exception
 * as cause; any other reflective failure, such as no matching constructor, becomes
 * IllegalArgumentException.
 */
package com.calnobex.commons.data;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates records through their {@code (Database, Identifier)} constructor, whatever its access.
 */
final class RecordFactory {
    private RecordFactory() {
    }

    static <R extends Record> R newRecord(Database database, Identifier identifier, Class<R> recordClass) {
        try {
            Constructor<R> constructor = recordClass.getDeclaredConstructor(Database.class, Identifier.class);
            constructor.setAccessible(true);
            return constructor.newInstance(database, identifier);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
