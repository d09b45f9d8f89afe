/*
 * Calculated field limited to elemental types. getType narrows the inherited type, which holds
 * because the constructor accepts only an ElementalType, and getThisField hands the field back to
 * TypifiedField callers.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/**
 * Calculated field of an elemental type.
 */
public abstract class CalculatedTypeField<H,T> extends CalculatedField<H,T> implements TypifiedField<H,T> {
	protected CalculatedTypeField(String key, ElementalType<T> type) {
		super(key, type);
	}

    @Override
    public ElementalType<T> getType() {
        return (ElementalType<T>)super.getType();
    }

    @Override
    public CalculatedTypeField<H,T> getThisField() {
        return this;
    }
}
