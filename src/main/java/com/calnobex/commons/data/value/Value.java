/*
 * Base for values read through getValue; counter is a shared static tally that the lazy subclasses
 * increment.
 */
package com.calnobex.commons.data.value;

public abstract class Value<R> {
	public static int counter = 0;

	abstract public R getValue();
}
