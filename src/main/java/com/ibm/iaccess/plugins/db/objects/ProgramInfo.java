package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.DBEnvironment;

/**
 * The program behind a routine, as its EXTERNAL NAME clause names it.
 */
abstract class ProgramInfo implements Cloneable {

	public abstract String getDisplayName();

	/** The object type of the program, such as *PGM. */
	public abstract String getProgramType();

	public abstract String getQualfiedDisplayName(DBEnvironment environment);

	public abstract String getQualifiedNameForSQL(DBEnvironment environment);

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
