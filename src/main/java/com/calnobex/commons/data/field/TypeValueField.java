/*
 * Abstract record-bean field whose type is an ElementalType, also exposed through TypifiedField.
 * The shorter constructor passes a null default.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.ElementalType;

public abstract class TypeValueField<T extends RecordBean, R> 
		extends RecordBeanField<T, R> implements TypifiedField<T, R> {
	protected TypeValueField(String name, 
			Class<T> hostClass, ElementalType<R> type, R predefinedValue) {
		super(name, hostClass, type, predefinedValue);
	}
	
	protected TypeValueField(String name, 
			Class<T> hostClass, ElementalType<R> type) {
		this(name, hostClass, type, null);
	}

	@Override
	public ElementalType<R> getType() {
		// The cast holds because both constructors accept only an ElementalType as the type.
		return (ElementalType<R>) super.getType();
	}
	
}
