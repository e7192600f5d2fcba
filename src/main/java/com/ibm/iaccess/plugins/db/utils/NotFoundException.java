package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.objects.DbObject;

/**
 * The object is no longer in the database's catalog.
 */
public class NotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotFoundException(DbObject object, DBEnvironment env) {
		super("Not found: " + object.getQualifiedDisplayName(env)); //$NON-NLS-1$
	}
}
