/*
 * Checked exception for an incorrect database version; its four constructors forward an optional
 * message and cause to Exception unchanged.
 */
package com.calnobex.commons.data;

/**
 * Exception signifying incorrect version of database.
 */
public class IncorrectDBVersionException extends Exception {
	
	public IncorrectDBVersionException() {
	}

	public IncorrectDBVersionException(Throwable cause) {
		super(cause);
	}

	public IncorrectDBVersionException(String message) {
		super(message);
	}

	public IncorrectDBVersionException(String message, Throwable cause) {
		super(message, cause);
	}

}
