/*
 * SAX callbacks that rebuild the records of a Database from XML. A class element sets the current
 * class, and a record element looks up the current record in that class's table by its parsed
 * identifier. Each child element is a field: a reference field is resolved at its start tag, while
 * a value field opens a deserializer that gathers character data until the closing tag, when
 * RecordLoader.add receives the value. The class, record, field and deserializer are shared across
 * callbacks, so elements must arrive nested in that order.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.data.value.Value;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler reading the XML representation of a <code>Database</code>.
 */
class RecordXmlHandler extends DefaultHandler {
  private String currentClassName;
  private Class currentClass;
  private Record currentRecord;
  private Database database;
  private TypeValueField currentField;
  private Deserializer deserializer;
  final XmlDatabaseLoader loader;
  /**
   * Seven element and attribute names, filled in source order. Slots 5 and 6 are built from the
   * same encoded input as slots 0 and 2, so the end-tag checks match the names that open a record
   * and a class.
   */
  private static final String[] texts;

  // Decodes the string constants used by this class
  static {
    String[] decoded = new String[7];
    String[] target = decoded;
    int slot = 0;
    String encoded = "\002B\00516\024";
    int next = -1;
    outer: while (true) {
      int step = next;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int phase;
      if (length <= 1) {
        phase = 0;
      } else {
        phase = 1;
      }
      while (true) {
        if (phase == 0) {
          char[] work = buffer;
          int at = pos;
          while (true) {
            char c = work[at];
            int key;
            switch (pos % 5) {
              case 0:
                key = 112;
                break;
              case 1:
                key = 39;
                break;
              case 2:
                key = 102;
                break;
              case 3:
                key = 94;
                break;
              default:
                key = 68;
                break;
            }
            work[at] = (char) (c ^ key);
            pos++;
            if ((limit = limit) != 0) {
              break;
            }
            work = buffer;
            at = limit;
          }
          phase = 1;
          continue;
        }
        if ((limit = limit) <= pos) {
          String text = new String(buffer).intern();
          int at = limit;
          switch (step) {
            case 0:
              target[slot] = text;
              target = decoded;
              slot = 2;
              encoded = "\004F\0042!";
              next = 1;
              continue outer;
            case 1:
              target[slot] = text;
              target = decoded;
              slot = 3;
              encoded = "\002B\000";
              next = 2;
              continue outer;
            case 2:
              target[slot] = text;
              target = decoded;
              slot = 4;
              encoded = "\036F\013;";
              next = 3;
              continue outer;
            case 3:
              target[slot] = text;
              target = decoded;
              slot = 5;
              encoded = "\002B\00516\024";
              next = 4;
              continue outer;
            case 4:
              target[slot] = text;
              target = decoded;
              slot = 6;
              encoded = "\004F\0042!";
              next = 5;
              continue outer;
            case 5:
              target[slot] = text;
              texts = decoded;
              break outer;
            default:
              target[slot] = text;
              target = decoded;
              slot = 1;
              encoded = "\031C";
              next = 0;
              continue outer;
          }
        }
        phase = 0;
      }
    }
  }

  RecordXmlHandler(final XmlDatabaseLoader loader, final Database database) {
    this.loader = loader;
    this.database = database;
  }
  
  public void characters(final char[] ch, final int start, final int length) throws SAXException {
    try {
      // Text is ignored unless a value field is open; an IOException from the deserializer is
      // wrapped so that the parse fails.
      if(currentField != null) {
        deserializer.append(ch, start, length);
      }
    } catch (IOException e) {
      throw new SAXException(e);
    }
  }

  /** {@inheritDoc} */
  public void endElement(final String uri, final String localName, final String qName) throws SAXException {
    try {
      handleEndElement(qName);
    } catch(RuntimeException e) {
      // The exception is logged with its stack trace, then rethrown unchanged so that parsing
      // stops.
      XmlDatabaseLoader.logger.error("", e);
      throw e;
    }
  }

  private void handleEndElement(final String qName) throws SAXException {
    boolean test = Record.debugMode;
    // Here texts[6] equals the class element name, so its end clears the class name. Outside debug
    // mode, each matched end tag returns at once.
    if (qName.equals(texts[6])) {
      currentClassName = null;
      if (!test) {
        return;
      }
    }
    if (qName.equals(texts[5])) {
      currentRecord = null;
      if (!test) {
        return;
      }
    }
    // A null currentField means the closing element was not a value field, for example a reference
    // field already handled at its start tag.
    if (currentField == null) {
      return;
    }
    Value value;
    try {
      value = deserializer.getValue();
    } catch (IOException e) {
      throw new SAXException(e);
    }
    if(value != null) {
      RecordLoader.add(currentRecord, currentField, value);
    }
    // Clearing both closes the field, so characters() stops feeding text until the next value
    // field opens.
    currentField = null;
    deserializer = null;
  }

  /** {@inheritDoc} */
  public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
    try {
      handleStartElement(qName, attributes);
    } catch (RuntimeException e) {
      XmlDatabaseLoader.logger.error("", e);
      throw e;
    }
  }

  private void handleStartElement(final String qname, final Attributes attributes) throws SAXException {
    boolean test = Record.debugMode;
    if (qname.equals(texts[2])) {
      // The class attribute goes through the loader's class mapper before loading, so a stored
      // name can resolve to a different current class.
      currentClassName = loader.classMapper.getCurrentMappedClassName(attributes.getValue(texts[4]));
      try {
        currentClass = loader.getClass(currentClassName);
      } catch (IOException e) {
        throw new SAXException(e);
      }
      database.getTable(currentClass);
      if (!test) {
        return;
      }
    }
    if(qname.equals(texts[0])) {
      String idStr = attributes.getValue(texts[1]);
      Identifier identifier = database.parseIdentifier(idStr);
      RecordTable recordTable;
      try {
        recordTable = database.getTable(loader.getClass(currentClassName));
      } catch (IOException e) {
        throw new SAXException(e);
      }
      // If getRecord yields null, every field element up to the next record is skipped by the null
      // check below.
      currentRecord = recordTable.getRecord(identifier);
      if (!test) {
        return;
      }
    }
    if(currentRecord == null) {
      return;
    }
    RecordBeanField field = RecordBeanField.getField(currentClass, qname);
    // A reference field carries the target's identifier in an attribute, and that identifier is
    // resolved in the table of the field's class. A RecordBean takes the target through set, which
    // registers a back-reference and queues a modification event; any other record is cast to
    // RecordList and gets the target appended.
    if(field instanceof ModifiableField) {
      ModifiableField modifiableField = (ModifiableField) field;
      Class referenceClass = modifiableField.getFieldClass();
      RecordTable table = database.getTable(referenceClass);
      String referencedIdStr = attributes.getValue(texts[3]);
      Identifier referencedIdentifier = database.parseIdentifier(referencedIdStr);
      Record referencedObject = table.getRecord(referencedIdentifier);
      if(currentRecord instanceof RecordBean) {
        RecordBean bean = (RecordBean) currentRecord;
        bean.set(modifiableField, referencedObject);
        if(test) ((RecordList) currentRecord).add(referencedObject);
      } else {
        ((RecordList) currentRecord).add(referencedObject);
      }
      if (!test) {
        return;
      }
    }
    // Any other field is treated as a value field, and its type supplies the deserializer that
    // characters() fills.
    currentField = (TypeValueField) field;
    deserializer = currentField.getType().getDeserializer();
  }
}
