/*
 * List record holding colors, described by the key and type of one shared static color field. Both
 * constructors build a fresh descriptor from that field: one from a database and identifier, the
 * other from an existing record.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

import java.awt.Color;

public class ColorList extends RecordList<ColorList,Color> {

	/**
	 * The field's key is decoded once when the class loads and is reused by every descriptor.
	 */
	private static final ColorValueField colorField = new ColorValueField(decode("l<OQ\030"), ColorList.class);

	public ColorList(Database database, Identifier identifier) {
		super(database, identifier, new RecordListDescriptor(colorField.getKey(),colorField.getType()));
	}

	public ColorList(Record record) {
		super(record, new RecordListDescriptor(colorField.getKey(),colorField.getType()));
	}

	/**
	 * XOR-decodes the field key text.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 15; break;
				case 1: key = 83; break;
				case 2: key = 35; break;
				case 3: key = 62; break;
				default: key = 106; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
