/*
 * Reaches a nested value by reading the parent field and then applying the child field to that
 * result. Its key joins both keys with a dot, so keys "a" and "b" give "a.b".
 */
package com.calnobex.commons.data.field;

/**
 * Field with data from deeper subfields.
 */
public class CompositField<H1,H2,T> extends CalculatedField<H1,T> {
	private Field<H1,H2> parentField;
	private Field<H2,T> childField;
	
	public CompositField(Field<H1,H2> parentField, Field<H2,T> childField) {
		super(parentField.getKey() + '.' + childField.getKey(), childField.getType());
		this.parentField = parentField;
		this.childField = childField;
		if (Field.counter != 0) {
			RecordField.counter2++;
		}
	}

    @Override
    public T getObject(H1 holder) {
		H2 parentObject = parentField.getObject(holder);
		return parentObject != null ? childField.getObject(parentObject) : null;
	}

    /**
     * Overrides the throwing setter of CalculatedField so that writes reach the child field;
     * unlike reads, the parent value is handed on even when it is null.
     */
    @Override
    public void setObject(H1 holder, T object) {
		H2 parentObject = parentField.getObject(holder);
		childField.setObject(parentObject, object);
	}

}
