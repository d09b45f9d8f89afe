/*
 * Keeps the records of one record class in a hash map keyed by identifier. Adds, removes and the
 * bulk listing assert that they run on the database's event dispatch thread, while getRecord and
 * hasRecord do not. Assertions also reject adding an identifier twice, removing an absent one, and
 * removing a record that still has back references. With assertions disabled, a duplicate add
 * replaces the earlier record, and a missing identifier yields null on lookup or nothing on
 * removal.
 */
package com.calnobex.commons.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class RecordTable<E extends Record> {
	private final Map<Identifier,E> records = new HashMap<>();
	private final String className;
	
	final Class<E> recordClass;
	private final Database database;

	/**
	 * Fragments for the assertion messages, decoded once when the class loads and picked by index.
	 */
	private static final String[] messages = decode(new String[] {"3", "IwCb-=", "=wM|-|rX. rzE}hosBa:y6", "OsBa:y6", "=rNk;=xNzhuyMjhosBa:y6", "=t@m#=dDh-osOm-n", "3", "IwCb-=", "=eUg$q6Io;=", "=~@}hsy\001|-~ySjh", "3", "IwCb-="});
	
	RecordTable(Database database, Class<E> recordClass) {
		this.database = database;
		this.recordClass = recordClass;
		className = recordClass.getName();
	}

	/**
	 * XOR-decodes the assertion message texts.
	 */
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				// The key cycles every five characters, so index 5 reuses the key of index 0, and
				// index 4 uses the last key.
				switch (i % 5) {
					case 0: key = 29; break;
					case 1: key = 22; break;
					case 2: key = 33; break;
					case 3: key = 14; break;
					default: key = 72; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	E getRecord(Identifier identifier) {
		assert records.containsKey(identifier) : messages[11] + className + messages[9] + identifier + messages[10];
		return records.get(identifier);
	}

	void addRecord(E record) {
		assert database.isEventDispatchThread();
		Identifier identifier = record.getIdentifier();
		assert !records.containsKey(identifier) : messages[1] + className + messages[2] + record + messages[0];
		records.put(identifier, record);
	}
		
	void removeRecord(E record) {
		assert database.isEventDispatchThread();
		assert record.getBackReferences().isEmpty() : messages[3] + record + messages[8] + record.getBackReferences().size() + messages[5];
		Identifier identifier = record.getIdentifier(); 
		assert records.containsKey(identifier) : messages[7] + className + messages[4] + identifier + messages[6];
		records.remove(identifier);
	}

	@SuppressWarnings("unchecked")
    public E[] getRecords() {
		assert database.isEventDispatchThread();
		Collection<E> collection = records.values();
		// The array is created as Record[] and then cast, and its order follows the hash map's
		// iteration, so no order is defined.
		return collection.toArray((E[])new Record[collection.size()]);
	}
	
	boolean hasRecord(Identifier identifier) {
		return records.containsKey(identifier);
	}
	
	@Override
    public String toString() {
		return className;
	}
}
