/*
 * Defers deserialization until getValue is first called, then caches the result.
 */
package com.calnobex.commons.data.value;

import com.calnobex.commons.data.Deserializer;
import com.calnobex.commons.data.field.Field;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnDemandValue extends Value {
	private Deserializer deserializer;
	private Object value;
	private static final Logger logger = LoggerFactory.getLogger(OnDemandValue.class);
	private static final String nullText = "null";

	public OnDemandValue(Deserializer deserializer) {
		this.deserializer = deserializer;
		if (Field.counter != 0) counter++;
	}

	@Override
	public Object getValue() {
		// A null result is not cached, so the deserializer runs again on the next call.
		if (value == null) {
			try {
				value = deserializer.deserialize();
			} catch (IOException e) {
				// The error is logged before it is rethrown unchecked, since getValue cannot throw
				// IOException.
				logger.error("", e);
				throw new RuntimeException(e);
			}
		}
		return value;
	}

	@Override
	public String toString() {
		// Returns placeholder text, and deserialization is not triggered.
		return (value != null) ? value.toString() : nullText;
	}
}
