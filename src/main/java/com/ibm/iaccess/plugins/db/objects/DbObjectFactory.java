package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.Schema;
import com.ibm.iaccess.plugins.db.naming.NameException;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

/**
 * Makes the object that fits a catalog type code.
 */
public final class DbObjectFactory {
	private DbObjectFactory() {
	}

	/**
	 * @param type the type code: TB, PF and MQ give a Table, IX an Index, any other a plain object
	 */
	public static DbObject create(SQLIdentifier name, SQLIdentifier schema, SystemIdentifier systemName, SystemIdentifier systemSchema, String type) {
		String t = type.trim();
		switch (t) {
		case "TB": //$NON-NLS-1$
		case "PF": //$NON-NLS-1$
		case "MQ": //$NON-NLS-1$
			return new Table(name, schema, systemName, systemSchema, t);
		case "IX": //$NON-NLS-1$
			return new Index(name, schema, systemName, systemSchema);
		default:
			DbObject obj = new DbObject(name, schema, systemName, systemSchema);
			obj.m_type = t;
			return obj;
		}
	}

	/** A schema known by its SQL name only; its system name is the same when that is valid. */
	public static Schema createSchema(SQLIdentifier name) {
		SystemIdentifier systemName = null;
		try {
			systemName = NameFactory.createSystemIdentifier(name.toDisplay(), NameOrigin.USER_INPUT.SYSTEM_IDENTIFIER);
		} catch (NameException e) {
			// longer than a system name: the schema has an SQL name only
		}
		return new Schema(name, systemName);
	}
}
