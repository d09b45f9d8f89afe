package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

class RecordListAddedUndo extends RecordCreatedEvent {
	final Object object;
	final RecordList outer;

	RecordListAddedUndo(RecordList outer, RecordList records, RecordListField field, Object owner, Object object) {
		this.object = object;
		this.outer = outer;
		super(records, field, owner);
	}

	@Override
	void dispatch() {
		outer.remove(object);
	}
}
