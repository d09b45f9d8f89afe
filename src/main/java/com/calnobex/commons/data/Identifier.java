/*
 * Wraps a long record id, with equality, hashing and ordering all based on that number, so
 * identifiers can serve as keys in hashed or sorted collections.
 */
package com.calnobex.commons.data;

/**
 * Identifier of <code>record</code>.
 */
public class Identifier implements Comparable<Identifier> {
	private final long value;

	Identifier(long value) {
		this.value = value;
	}

	public int hashCode() {
		// Folds the high 32 bits into the low 32; for example, 1L << 32 hashes to 1.
		return (int) (value ^ (value >>> 32));
	}

	public boolean equals(Object obj) {
		return equals((Identifier) obj);
	}

	public boolean equals(Identifier other) {
		return value == other.value;
	}

	public String toString() {
		return Long.toString(value);
	}

	public int compareTo(Identifier o) {
		return value < o.value ? -1 : value == o.value ? 0 : 1;
	}
}
