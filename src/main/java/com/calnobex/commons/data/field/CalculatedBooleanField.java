/*
 * Base for read-only calculated fields whose values use the boolean type; subclasses compute them
 * in getObject.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.BooleanType;

/**
 * Calculated field of type <CODE>Boolean</CODE>.
 */
public abstract class CalculatedBooleanField<H> extends CalculatedTypeField<H,Boolean> {
	protected CalculatedBooleanField(String key) {
		super(key, BooleanType.TYPE);
	}
}
