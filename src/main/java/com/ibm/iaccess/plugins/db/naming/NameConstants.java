package com.ibm.iaccess.plugins.db.naming;

/**
 * Names with a fixed meaning.
 */
public final class NameConstants {
	public static final SystemIdentifier QSYS = new SystemIdentifier("QSYS"); //$NON-NLS-1$
	/** The library list, written *LIBL in place of a library name. */
	public static final SystemIdentifier STARLIBL = new SystemIdentifier("*LIBL"); //$NON-NLS-1$

	private NameConstants() {
	}
}
