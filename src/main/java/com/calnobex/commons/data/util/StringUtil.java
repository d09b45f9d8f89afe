package com.calnobex.commons.data.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Base64;

public class StringUtil {
	private StringUtil() {
	}

	public static String toString(Object object) {
		return object == null ? "" : object.toString();
	}

	public static boolean isEmpty(String string) {
		return string == null || string.isEmpty();
	}

	/**
	 * Decodes the Base64 text of a byte array; line breaks and other white space are skipped.
	 */
	public static byte[] toBytes(char[] chars) {
		return Base64.getMimeDecoder().decode(new String(chars));
	}

	public static String stackTraceToString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
