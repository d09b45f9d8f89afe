/*
 * Base event for a RecordMap change, holding the map, the map field and the value. dispatchTo
 * calls notifyListener for each map listener that the transaction holds for the record, then calls
 * propagate. The key is not stored; getKey reads it from the field.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.RecordMapField;

public abstract class MapModifiedEvent<M extends RecordMap<K, V>, K, V> extends TransactionEvent<M> {
	private RecordMap<K,V> recordMap;
	private RecordMapField<M, K, V> mapField;
	private V value;
	

	protected MapModifiedEvent(M recordMap, RecordMapField<M, K, V> field, V value) {
		
		super(recordMap);
		
		this.mapField = field;
		this.value = value;
		this.recordMap = recordMap;
	}

	/* package */ void dispatchTo(Transaction transaction) {

		final boolean b = Record.debugMode;
		// Unlike ListModifiedEvent, this iterates the transaction's listener collection directly,
		// without copying it first.
		for (MapModifiedListener l : transaction.getMapListeners(record)) {
			notifyListener(l);
			
			if(b) {
				break;
			}
		}

		propagate(transaction, this);
	}

	abstract void notifyListener(MapModifiedListener<M, K, V> l);

	public RecordMap<K, V> getRecordMap() {
		return recordMap;
	}

	public K getKey() {
		// Read from the field on each call, so it reflects the field's current map key.
		return mapField.getMapKey();
	}

	public Field<M, ?> getField() {
		return mapField;
	}

	public V getValue() {
		return value;
	}
}
