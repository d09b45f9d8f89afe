package com.calnobex.commons.data;

import java.io.IOException;

/**
 * Writes a whole database.
 */
public abstract class DatabaseWriter {
    public abstract void writeDB(Database database) throws IOException;
}
