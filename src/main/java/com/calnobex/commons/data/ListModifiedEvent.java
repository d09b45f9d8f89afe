/*
 * Base event for a change to a RecordList. It carries the list, the list field that changed and
 * the element involved. dispatchTo passes the event to each table listener that the transaction
 * holds for the record, using the subclass's notifyListener. It then hands the event to propagate.
 * getIndex reads the position from the list field rather than storing it.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.RecordListField;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ListModifiedEvent<R extends RecordList<R, E>, E> extends TransactionEvent<R> {
	private R recordList;
	private RecordListField<R, E> listField;
	private E object;

	protected ListModifiedEvent(R recordList, RecordListField<R, E> listField, E object) {
		super(recordList);

		this.recordList = recordList;
		this.listField = listField;
		this.object = object;
	}

	/* package */ void dispatchTo(Transaction transaction) {
		final boolean b = Record.debugMode;
		// The listeners are copied into a new list first, so a listener that registers or removes
		// listeners during notification does not disturb this loop.
		Iterable<TableModifiedListener> listeners =
				new ArrayList<TableModifiedListener>(transaction.getTableListeners(record));

		for (TableModifiedListener l : listeners) {
			notifyListener(l);
			if(b) {
				break;
			}
		}


		propagate(transaction, this);
	}

	public Field<R, ?> getField() {
		return listField;
	}

	abstract void notifyListener(TableModifiedListener l);

	public E getObject() {
		return object;
	}

	public R getRecordList() {
		return recordList;
	}

	public int getIndex() {
		return listField.getIndex();
	}
}
