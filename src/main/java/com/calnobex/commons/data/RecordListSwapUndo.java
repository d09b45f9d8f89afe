/*
 * Undo entry for two swapped list items: dispatch swaps the same two indexes of the list's
 * underlying items again, and because a swap is its own inverse, this restores the order.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordListField;

import java.util.Collections;

class RecordListSwapUndo extends RecordsExchangedEvent {
	final int index1;
	final int index2;
	final RecordList list;

	RecordListSwapUndo(RecordList list, RecordList records1, RecordListField field1, Object record1,
			RecordListField field2, Object record2, int idx1, int idx2) {
		this.index1 = idx1;
		this.index2 = idx2;
		this.list = list;
		super(records1, field1, record1, field2, record2);
	}

	@Override
	void dispatch() {
		Collections.swap(list.items, index1, index2);
	}
	
}
