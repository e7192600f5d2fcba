package com.ibm.iaccess.plugins.db.naming;

/**
 * Builds names from strings, as their origin writes them.
 */
public final class NameFactory {
	private static final int MAX_SQL_LENGTH = 128;
	private static final int MAX_SYSTEM_LENGTH = 10;

	private NameFactory() {
	}

	public static SQLIdentifier createSQLIdentifier(String name, NameOrigin origin) throws NameException {
		return new SQLIdentifier(toStoredForm(name, origin, MAX_SQL_LENGTH));
	}

	public static SQLGeneratedIdentifier createSQLGeneratedIdentifier(String name, NameOrigin origin) throws NameException {
		return new SQLGeneratedIdentifier(toStoredForm(name, origin, MAX_SQL_LENGTH));
	}

	public static SystemIdentifier createSystemIdentifier(String name, NameOrigin origin) throws NameException {
		return new SystemIdentifier(toStoredForm(name, origin, MAX_SYSTEM_LENGTH));
	}

	/**
	 * SQL syntax: a delimited name loses its quotes (a doubled quote stands for one), any other
	 * name is trimmed and folded to upper case. Stored values lose their trailing blanks.
	 */
	private static String toStoredForm(String name, NameOrigin origin, int maxLength) throws NameException {
		if (name == null) {
			throw new NameException("No name given"); //$NON-NLS-1$
		}
		String stored;
		if (origin.isSqlSyntax()) {
			String s = name.trim();
			if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) { //$NON-NLS-1$ //$NON-NLS-2$
				stored = s.substring(1, s.length() - 1).replace("\"\"", "\""); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (s.indexOf('"') >= 0 || s.indexOf(' ') >= 0) {
				throw new NameException("Not a valid name: " + name); //$NON-NLS-1$
			} else {
				stored = s.toUpperCase();
			}
		} else {
			stored = name.replaceAll("\\s+$", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (stored.isEmpty() || stored.length() > maxLength) {
			throw new NameException("Not a valid name: " + name); //$NON-NLS-1$
		}
		return stored;
	}
}
