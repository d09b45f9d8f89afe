/*
 * Base for read-only calculated fields whose values use the string type; subclasses compute them
 * in getObject.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.StringType;

/**
 * Calculated field of type <CODE>String</CODE>.
 */
public abstract class CalculatedStringField<H> extends CalculatedTypeField<H,String> {
	protected CalculatedStringField(String key) {
		super(key, StringType.TYPE);
	}
}
