package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.utils.Script;

/**
 * A user defined type. Its script creates it when there is no original (the copy saved when it
 * was read from the catalog), otherwise it changes what differs from the original.
 */
public abstract class UserDefinedType extends DbObject implements Cloneable {
	protected UserDefinedType original = null;
	protected DataTypeAttributes dataTypeAttributes = null;

	protected UserDefinedType(SQLIdentifier sqlSchema, SQLIdentifier sqlName, SystemIdentifier schema, SystemIdentifier name) {
		super(sqlName, sqlSchema, name, schema);
	}

	public abstract Script getScript(DBEnvironment environment);

	/** The source data type. */
	public void setDataTypeAttributes(DataTypeAttributes attributes) {
		dataTypeAttributes = attributes;
	}

	/** Keeps a copy of the type as it is now, as the original that later scripts compare with. */
	public void saveOriginalCopy() {
		try {
			original = (UserDefinedType) clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
