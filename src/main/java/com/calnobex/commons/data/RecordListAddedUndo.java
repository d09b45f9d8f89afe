/*
 * Undo entry for an item added to a RecordList: dispatch reverts the addition by removing the
 * stored object from the stored list.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

class RecordListAddedUndo extends RecordCreatedEvent {
	final Object object;
	final RecordList list;

	RecordListAddedUndo(RecordList list, RecordList records, RecordListField field, Object added, Object object) {
		this.object = object;
		this.list = list;
		super(records, field, added);
	}

	@Override
	void dispatch() {
		list.remove(object);
	}
}
