/*
 * SAX handler that fills a Database with records while an XML document is parsed. startElement
 * acts on element names taken from the names table. A class element maps and loads a class and
 * selects its table. A record element nested in it creates a record from its identifier attribute
 * and adds it to that table. A field element looks up a field of the current class. endElement
 * clears the class name or current record. Record elements therefore depend on state set by an
 * enclosing class element.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class DatabaseXmlHandler extends DefaultHandler {
    final XmlDatabaseLoader loader;
    private Database database;
    /**
     * Set by the class element and read by nested record and field elements; endElement clears
     * className but leaves this and currentTable in place.
     */
    private Class currentClass;
    private String className;
    private Record currentRecord;
    private RecordTable currentTable;

    // element and attribute names, stored encoded
    private static final String[] names;

    static {
        // Each entry is XOR-decoded below with a key chosen by character position modulo 5;
        // entries 6 and 9, 2 and 8, 5 and 7, and 0 and 1 have identical encoded text, so start and
        // end handling compare against the same names.
        String[] encoded = {"s\015Gn", "s\015Gn", "o\011Id#y", "{\005Og5", "t\010", "y\015^j3|\037O", "i\015Hg4", "y\015^j3|\037O", "o\011Id#y", "i\015Hg4"};
        names = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 81
                        : 11 : 42 : 108 : 29;
            }
            names[n] = new String(chars).intern();
        }
    }

    DatabaseXmlHandler(XmlDatabaseLoader loader, Database database) {
        this.loader = loader;
        this.database = database;
    }


    public void endElement(String uri, String name, String qName) throws SAXException {
        if (qName.equals(names[9])) {
            className = null;
        } else if (qName.equals(names[8])) {
            currentRecord = null;
        } else if (qName.equals(names[7])) {
        }
    }

    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
        if (qName.equals(names[6])) {
            // The attribute value is translated through the loader's class mapper before the class
            // is loaded.
            className = loader.classMapper.getCurrentMappedClassName(atts.getValue(names[1]));
            try {
                currentClass = loader.getClass(className);
            } catch (IOException e) {
                // The IOException from class loading is wrapped because a SAX callback may only
                // throw SAXException, which ends the parse.
                throw new SAXException(e);
            }

            currentTable = database.getTable(currentClass);

        } else if (qName.equals(names[2])) {
            String id = atts.getValue(names[4]);
            try {
                // The class is loaded again from className rather than reusing currentClass; a
                // record element outside any class element leaves className null here.
                Class c = loader.getClass(className);
                database.getTable(c);
                Identifier identifier = database.parseIdentifier(id);
                currentRecord = RecordFactory.newRecord(database,identifier, c);
            } catch (Exception e) {
                throw new SAXException(e);
            }
            // Outside the try, but a failed record creation has already thrown, so only a created
            // record reaches the table.
            currentTable.addRecord(currentRecord);
        } else if (qName.equals(names[3])) {
            String attributeName = atts.getValue(names[0]);
            // The returned field is discarded; only the lookup on the current class is performed.
            RecordBeanField.getField(currentClass, attributeName);
        } else if (qName.equals(names[5])) {
        }
    }

}
