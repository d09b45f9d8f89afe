/*
 * Undo entry for an item removed from a RecordList: dispatch reinserts the stored object at its
 * original index, which restores its position.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

class RecordListRemovedUndo extends RecordDeletedEvent {
	final Object object;
	final int index;
	final RecordList list;

	RecordListRemovedUndo(RecordList list, RecordList records, RecordListField field, Object removed, int idx, Object object) {
		this.index = idx;
		this.list = list;
		this.object = object;
		super(records, field, removed);
	}

	@Override
	void dispatch() {
		list.add(index, object);
	}
}
