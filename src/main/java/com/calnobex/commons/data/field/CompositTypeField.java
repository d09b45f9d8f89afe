/*
 * Composite field whose child is typified. The constructor takes the child's Field view through
 * getThisField, and getType narrows to ElementalType because the type comes from that child.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/**
 * Field with data from deeper subfields.
 */
public class CompositTypeField<H1,H2,T> extends CompositField<H1,H2,T> implements TypifiedField<H1,T> {
	public CompositTypeField(Field<H1,H2> parentField, TypifiedField<H2,T> childField) {
		super(parentField, childField.getThisField());
	}

    @Override
    @SuppressWarnings("unchecked")
    public ElementalType<T> getType() {
        return (ElementalType<T>)super.getType();
    }

    @Override
    public Field<H1,T> getThisField() {
        return this;
    }
}
