package com.ibm.iaccess.plugins.db.naming;

/**
 * Thrown when a string is not a valid name of the kind asked for.
 */
public class NameException extends Exception {
	private static final long serialVersionUID = 1L;

	public NameException(String message) {
		super(message);
	}
}
