package com.ibm.iaccess.plugins.db.naming;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * An SQL name, held in its stored form (no delimiters, case as stored).
 */
public class SQLIdentifier {
	private static final Pattern ORDINARY = Pattern.compile("[A-Z_#$@][A-Z0-9_#$@]*"); //$NON-NLS-1$

	protected final String m_name;

	SQLIdentifier(String storedName) {
		m_name = storedName;
	}

	/** The name as shown; it is also valid in SQL text, so it is delimited when it must be. */
	public String toDisplay() {
		return toSqlObjectReference();
	}

	/** The name as SQL text refers to it, delimited when it is not an ordinary identifier. */
	public String toSqlObjectReference() {
		return ORDINARY.matcher(m_name).matches() ? m_name : "\"" + m_name.replace("\"", "\"\"") + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** The stored name as a string literal, for comparing with the given catalog column. */
	public String toSqlLiteralData(NameOrigin column) {
		return "'" + m_name.replace("'", "''") + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** A filter name as a LIKE pattern: '*' becomes '%'. */
	public String toSqlLiteralWithWildCard(NameOrigin column) {
		return toSqlLiteralData(column).replace('*', '%');
	}

	public boolean hasWildCardCharacters() {
		return m_name.indexOf('*') >= 0 || m_name.indexOf('%') >= 0;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SQLIdentifier && m_name.equals(((SQLIdentifier) obj).m_name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(m_name);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + m_name + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
