package com.ibm.iaccess.plugins.db.naming;

import com.ibm.iaccess.plugins.db.DBEnvironment;

import java.util.Objects;

/**
 * Formatting and comparing of names.
 */
public final class NameTools {
	private NameTools() {
	}

	/** schema.name (or schema/name with system naming); the name alone when there is no schema. */
	public static String formatObjectNameForSQL(SQLIdentifier name, SQLIdentifier schema, DBEnvironment env) {
		String n = Objects.isNull(name) ? "" : name.toSqlObjectReference(); //$NON-NLS-1$
		return Objects.isNull(schema) ? n : schema.toSqlObjectReference() + env.getSeparator() + n;
	}

	public static String formatObjectNameForDisplay(SQLIdentifier name, SQLIdentifier schema, DBEnvironment env) {
		return Objects.isNull(schema) ? toDisplay(name) : schema.toDisplay() + env.getSeparator() + toDisplay(name);
	}

	/** True when both are null or both hold the same name. */
	public static boolean namesEqualOrNull(SQLIdentifier a, SQLIdentifier b) {
		return Objects.equals(a, b);
	}

	public static String toDisplay(SQLIdentifier name) {
		return Objects.isNull(name) ? "" : name.toDisplay(); //$NON-NLS-1$
	}
}
