package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;

import java.util.Objects;

/**
 * A parameter of a routine: its name, mode (IN, OUT, INOUT), data type and comment.
 */
public class Parameter {
	private final SQLIdentifier m_name;
	private final String m_mode;
	private final DataTypeAttributes m_dataType;
	private final String m_comment;

	public Parameter(SQLIdentifier name, String mode, DataTypeAttributes dataType, String comment) {
		m_name = name;
		m_mode = Objects.isNull(mode) ? "IN" : mode.trim(); //$NON-NLS-1$
		m_dataType = dataType;
		m_comment = Objects.isNull(comment) ? "" : comment.stripTrailing(); //$NON-NLS-1$
	}

	public static Parameter copy(Parameter p) {
		return new Parameter(p.m_name, p.m_mode, p.m_dataType, p.m_comment);
	}

	public String getTypeForDisplaySignature() {
		return m_dataType.toSql();
	}

	/** "mode name type" for a procedure; functions take input only, so they have no mode. */
	public String getDefinitionSQL(DBEnvironment env, Routine routine) {
		return (routine instanceof Procedure ? m_mode + " " : "") + m_name.toSqlObjectReference() + " " + m_dataType.toSql(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** "name IS 'comment'", or "" when there is no comment. */
	public String getCommentSQL() {
		return m_comment.isEmpty() ? "" : m_name.toSqlObjectReference() + " IS '" + m_comment.replace("'", "''") + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/** Parameters match when their modes and data types do; the signature does not hold names. */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof Parameter && m_mode.equals(((Parameter) obj).m_mode) && m_dataType.equals(((Parameter) obj).m_dataType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(m_mode, m_dataType);
	}
}
