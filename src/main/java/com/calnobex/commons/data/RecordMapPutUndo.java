/*
 * Undo entry for a put into a RecordMap: dispatch restores the key's earlier state.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordMapField;

class RecordMapPutUndo extends MapInsertedModifiedEvent {
	final Object oldValue;
	final Object key;
	final RecordMap map;

	RecordMapPutUndo(RecordMap map, RecordMap rm, RecordMapField field, Object object,
			Object oldValue, Object key) {
		this.oldValue = oldValue;
		this.map = map;
		this.key = key;
		super(rm, field, object);
	}

	@Override
	void dispatch() {
		// A null oldValue is treated as a newly inserted key, which is removed; a non-null
		// oldValue is put back over the current value.
		if (oldValue == null) {
			this.map.remove(this.key);
			if(!Record.debugMode) {
				return;
			}
		}
		this.map.put(this.key, this.oldValue);
	}

}
