/*
 * Null-tolerant equality and ordering helpers.
 */
package com.calnobex.commons.data.util;

public class Util {

	public static boolean equals(Object a, Object b) {

		return (a == b) || (a != null && b != null && a.equals(b));
	}

	@SuppressWarnings("unchecked")
	public static int compare(Object a, Object b) {

		// Nulls sort first. Strings compare ignoring case, and false sorts before true. Other
		// Comparables use compareTo, and anything else compares its toString text ignoring case.
		if (a == null && b == null)
			return 0;
		else if (a == null)
			return -1;
		else if (b == null)
			return 1;
		else if (a instanceof String)
			return ((String) a).compareToIgnoreCase((String) b);
		else if (a instanceof Boolean) {
			boolean ba = ((Boolean) a).booleanValue();
			boolean bb = ((Boolean) b).booleanValue();
			if (ba == bb)
				return 0;
			else
				return (ba) ? 1 : -1;
		} else if (a instanceof Comparable)
			return ((Comparable) a).compareTo(b);
		else
			return a.toString().compareToIgnoreCase(b.toString());
	}

	// null values are ordered after non-null ones
	public static int compareInteger(Integer a, Integer b) {
		// Unlike compare, nulls sort last here.
		if (a == null && b == null)
			return 0;
		else if (a == null)
			return 1;
		else if (b == null)
			return -1;
		return a.compareTo(b);
	}

}
