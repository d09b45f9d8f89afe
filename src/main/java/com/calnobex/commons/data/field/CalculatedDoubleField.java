/*
 * Base for read-only calculated fields whose values use the double type; subclasses compute them
 * in getObject.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.DoubleType;

/**
 * Calculated field of type <CODE>Double</CODE>.
 */
public abstract class  CalculatedDoubleField<H> extends CalculatedTypeField<H,Double> {
	protected CalculatedDoubleField(String key) {
		super(key, DoubleType.TYPE);
	}
}
