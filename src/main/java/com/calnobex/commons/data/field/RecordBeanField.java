/*
 * Base for fields of RecordBean hosts. Each constructed field registers itself in a static
 * registry keyed by host class and field name, and getField looks fields up there. Reads and
 * writes go to the host record's get and set, with the field itself as the key. Registry access is
 * guarded by the RecordBeanField class lock, taken explicitly in the constructor and implicitly by
 * the static synchronized getField.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.types.Type;

import java.util.HashMap;
import java.util.Map;

public abstract class RecordBeanField<H extends RecordBean, T> 
		extends RecordField<H, T> {
	private final T defaultValue;

	/**
	 * Maps host class to (field name to field); a class's inner map starts as a copy of its
	 * superclass's map when first created.
	 */
	private static final Map<Class<?>, Map<String, RecordField<?,?>>> fieldsByClass = 
			new HashMap<Class<?>, Map<String, RecordField<?,?>>>();

	protected RecordBeanField(String name, Class<H> hostClass, Type<T> type, T defaultValue) {
		super(name, type);
		this.defaultValue = defaultValue;
		
		synchronized (RecordBeanField.class) {
			Map<String, RecordField<?,?>> fields = getFieldMap(hostClass);
			// If the name is already present for this class, including an entry copied from a
			// superclass, the first registration stays and this field is not stored.
			if (!fields.containsKey(name))
				fields.put(name, this);
		}
	}
	/**
	 * @return Map of RecordBeanFields registered for the class, including
	 * those inherited from its superclasses.
	 */
	private static <T> Map<String, RecordField<?,?>> getFieldMap(Class<T> hostClass) {
		Map<String, RecordField<?,?>> fields = fieldsByClass.get(hostClass);
		if (fields == null) {
			fields = new HashMap<String, RecordField<?,?>>();
			// The new map is stored before the recursion, and superclass entries are copied only
			// now. Fields registered on a superclass later do not appear here: if B extends A and
			// B's map is built first, A's later fields are missing from B's map.
			fieldsByClass.put(hostClass, fields);
			//we have to register roots classes too. 
			Class<?> superclass = hostClass.getSuperclass();
			if (superclass != null) {
				fields.putAll(getFieldMap(superclass));
			}
		}
		return fields;
	}
	/**
	 * Use this function when you want to get RecordBeanField for a specific class.
	 */
	public static synchronized <H extends RecordBean> RecordBeanField<H,?> getField(
			Class<H> hostClass, String name) {
		Map<String, RecordField<?,?>> map = getFieldMap(hostClass);
		// Gives null when the name is not in the map for this class.
		return (RecordBeanField<H, ?>) map.get(name);
	}
			
	@Override
	public T getObject(H record) {
		return record.get(this);
	}
	
	@Override
	public void setObject(H record, T object) {
		record.set(this, object);
	}
	
	public Field<H, T> getThisField() {
		return this;
	}
	
	public Class<T> getFieldClass() {
		return getType().getFieldClass();
	}
	
	public T getDefaultValue() {
		return defaultValue;
	}
}
