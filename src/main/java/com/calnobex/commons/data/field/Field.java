package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.Type;
import com.calnobex.commons.data.util.Util;

/**
 * Generic field.
 */
public abstract class Field<H,T> implements Comparable<Field<?,?>> {
	/**
	 * Get key of data field.
	 * @return key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * Get type of data.
	 * @return type
	 */
	public Type<T> getType() {
		return type;
	}
	
	/**
	 *  Get field object from record.
	 *  @param holder record
	 */
	public abstract T getObject(H holder);
	
	/**
	 *  Modify field object in record.
	 *  @param holder record
	 *  @param object new field object
	 */
	public abstract void setObject(H holder, T object);
	
	protected Field(String key, Type<T> type) {
		this.key = key;
		this.type = type;
	}

	/**
	 * Compare object against object.
	 * @param object0 field object
	 * @param object1 field object
	 * @return <CODE>true</CODE> if the two objects are equal; otherwise <CODE>false</CODE>
	 */
	public boolean equals(T object0, T object1) {
		return type.equals(object0, object1);
	}
	
	/**
	 * Compare <CODE>object0</CODE> to <CODE>object1</CODE>.
	 * @param object0 field object
	 * @param object1 field object
	 * @return an integer comparison result
	 */
	public int compare(T object0, T object1) {
		return Util.compare(object0, object1);
	}
	
	@Override
    public boolean equals(Object object) {
		if (object == this) return true;
		if (!(object instanceof Field)) return false;
		return getKey().equals(((Field)object).getKey());
	}
	
	@Override
    public int compareTo(Field<?,?> o) {
		return getKey().compareTo(o.getKey());
	}
	
	@Override
    public int hashCode() {
		return getKey().hashCode();
	}

	@Override
    public String toString() {
		return getKey();
	}

	private final String key;
	private final Type<T> type;

	public static int counter;

    public boolean isSubfieldOf(Field field) {
			return key.startsWith(field.key);
		}
}
