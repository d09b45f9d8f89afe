/*
 * Insertion event for a RecordMap. notifyListener routes it to mapRecordInserted, so the dispatch
 * in MapModifiedEvent reaches the insert callback of each listener. toString joins record, key and
 * value with literal parts from the strings table.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordMapField;

/**
 * event emitted when a record is inserted into RecordMap
 */
public abstract class MapInsertedModifiedEvent<M extends RecordMap<K, V>, K, V> extends MapModifiedEvent<M, K, V> {
	
	
	protected MapInsertedModifiedEvent(M recordMap, RecordMapField<M, K, V> field, V value) {
		super(recordMap, field, value);
	}

	void notifyListener(MapModifiedListener<M, K, V> l) {
		l.mapRecordInserted(this);
	}
	
	public String toString() {
	       // Order is strings[1], record, strings[0], key, strings[2], value, then ']'; the key is
	       // read from the map field at call time.
	       return strings[1] + record + strings[0] + getKey() + strings[2] + getValue() + ']';
	    }

	static {char[] encoded = "O}4`]^\035\022dT*3,`V\0278;HK\00749lA\007\030)`J\027\0062dT^\035s%R\0021*`\031".toCharArray();
		int encodedLength = encoded.length;
		for (int i = 0; i < encodedLength; i++) {
			char current = encoded[i];

			int switchIdx = i % 5;
			int codeValue = 0;
			switch (switchIdx) {
			case 0:
				codeValue = 99;
				break;
			case 1:
				codeValue = 93;
				break;
			case 2:
				codeValue = 95;
				break;
			case 3:
				codeValue = 5;
				break;
			default:
				codeValue = 36;
				
			}
			
		  	

			// Each character is XORed with the key the switch picks for its position modulo 5; the
			// decoded text is then split on '@'.
			encoded[i] = (char) (current ^ codeValue);
		}
		
		String decoded = new String(encoded).intern();
		
		String[] split = decoded.split("@");
		
		strings = split;
		
		
	}
	private static final String[] strings;

}
