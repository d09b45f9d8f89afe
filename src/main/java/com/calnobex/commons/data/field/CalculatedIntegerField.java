/*
 * Base for read-only calculated fields whose values use the integer type; subclasses compute them
 * in getObject.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.IntegerType;

/**
 * Calculated field of type <CODE>Integer</CODE>.
 */
public abstract class CalculatedIntegerField<H> extends CalculatedTypeField<H,Integer> {
	protected CalculatedIntegerField(String key) {
		super(key, IntegerType.TYPE);
	}
}
