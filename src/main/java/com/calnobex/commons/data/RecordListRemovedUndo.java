package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

class RecordListRemovedUndo extends RecordDeletedEvent {
	final Object object;
	final int index;
	final RecordList outer;

	RecordListRemovedUndo(RecordList outer, RecordList records, RecordListField field, Object owner, int idx, Object object) {
		this.index = idx;
		this.outer = outer;
		this.object = object;
		super(records, field, owner);
	}

	@Override
	void dispatch() {
		outer.add(index, object);
	}
}
