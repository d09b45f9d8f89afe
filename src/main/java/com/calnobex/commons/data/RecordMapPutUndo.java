package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordMapField;

class RecordMapPutUndo extends MapInsertedModifiedEvent {
	final Object oldValue;
	final Object key;
	final RecordMap outer;

	RecordMapPutUndo(RecordMap outer, RecordMap rm, RecordMapField field, Object object,
			Object oldValue, Object key) {
		this.oldValue = oldValue;
		this.outer = outer;
		this.key = key;
		super(rm, field, object);
	}

	@Override
	void dispatch() {
		if (oldValue == null) {
			this.outer.remove(this.key);
			if(!Record.debugMode) {
				return;
			}
		}
		this.outer.put(this.key, this.oldValue);
	}

}
