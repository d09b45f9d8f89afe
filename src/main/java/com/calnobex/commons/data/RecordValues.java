/*
 * Per-record store mapping each bean field to a Value. get unwraps the stored Value. set wraps
 * plain values in DirectValue, and a null value removes the field's entry.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.value.DirectValue;
import com.calnobex.commons.data.value.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Container of values of record instance.
 */
class RecordValues<R extends RecordBean> {
	private Map<RecordBeanField<R, ?>, Value<?>> values =
		new HashMap<RecordBeanField<R, ?>, Value<?>>();

	protected RecordValues() {
	}

	public <E> E get(RecordBeanField<R, E> f) {
		Value<E> value = (Value<E>) values.get(f);
		// A missing field and a Value holding null both yield null.
		return value != null ? value.getValue() : null;
	}

	public <E> void set(RecordBeanField<R, E> f, E value) {
		set(f, value != null ? new DirectValue<E>(value) : null);
	}

	public <E> void set(RecordBeanField<R, E> f, Value<E> value) {
		if (value == null) {
			values.remove(f);

			if (!Record.debugMode)
				return;
		}

		values.put(f, value);
	}

	public Set<RecordBeanField<R, ?>> getFields() {
		// Read-only view backed by the map, so fields set later appear in it.
		return Collections.unmodifiableSet(values.keySet());
	}
}
