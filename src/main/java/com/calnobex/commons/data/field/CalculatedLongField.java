/*
 * Base for read-only calculated long fields; subclasses compute the value in getObject.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.LongType;

public abstract class CalculatedLongField<H> extends CalculatedTypeField<H,Long> {
	protected CalculatedLongField(String key) {
		super(key, LongType.TYPE);
	}
}
