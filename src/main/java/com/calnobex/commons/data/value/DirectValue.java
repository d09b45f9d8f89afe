/*
 * Holds an already available value; toString returns null rather than text for a null value.
 */
package com.calnobex.commons.data.value;

public class DirectValue<R> extends Value<R> {
	private R value;

	public DirectValue(R value) {
		this.value = value;
	}

	@Override
	public R getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value != null ? value.toString() : null;
	}
}
