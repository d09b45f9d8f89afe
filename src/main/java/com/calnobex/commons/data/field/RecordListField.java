/*
 * Addresses one fixed position of a RecordList: reads call get at that index and writes call add
 * at that index.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.types.Type;

public class RecordListField<R extends RecordList<R, E>, E> 
		extends RecordField<R, E> {
	/**
	 * Position used for every read and write of this field; set once in the constructor.
	 */
	private int index;
	
	public RecordListField(String name, Type<E> type, int index) {
		super(name, type);
		this.index = index;
	}

	@Override
	public E getObject(R record) {
		return record.get(index);
	}

	@Override
	public void setObject(R record, E object) {
		record.add(index, object);
	}
	
	public int getIndex() {
		return index;
	}
	
}
