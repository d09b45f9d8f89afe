/*
 * Addresses one entry of a RecordMap by a fixed key: reads call get with that key and writes call
 * put, so each field instance stands for a single entry.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.types.Type;

public class RecordMapField<M extends RecordMap<K, V>, K, V> 
		extends RecordField<M, V> {

	/**
	 * Key given at construction and not reassigned in this class.
	 */
	private K mapKey;
	
	public RecordMapField(String name, Type<V> objectType, K mapKey) {
		super(name, objectType);
		this.mapKey = mapKey;
	}
	
	@Override
	public V getObject(M record) {
		return record.get(mapKey);
	}
	
	@Override
	public void setObject(M record, V object) {
		record.put(mapKey, object);
	}
	
	public K getMapKey() {
		return mapKey;
	}

}
