package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.utils.Script;
import com.ibm.iaccess.plugins.db.utils.ScriptOperation;

import java.util.Objects;

/**
 * A data type with its length and scale, as the catalog gives them (for example DECIMAL, 7, 2).
 */
public class DataTypeAttributes {
	private final String m_type;
	private final int m_length;
	private final int m_scale;

	/**
	 * @param length the length or precision; 0 when the type has none
	 */
	public DataTypeAttributes(String type, int length, int scale) {
		m_type = Objects.isNull(type) ? "" : type.trim().toUpperCase(); //$NON-NLS-1$
		m_length = length;
		m_scale = scale;
	}

	/** INTEGER, VARCHAR(20), DECIMAL(7, 2) */
	public String toSql() {
		if (m_length <= 0) {
			return m_type;
		}
		boolean scaled = m_type.equals("DECIMAL") || m_type.equals("NUMERIC"); //$NON-NLS-1$ //$NON-NLS-2$
		return m_type + "(" + m_length + (scaled ? ", " + m_scale : "") + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * The type as a clause of the given kind of object's CREATE statement, ending with a space.
	 */
	public Script getScript(DBEnvironment env, String objectType) {
		Script script = new Script();
		script.add(new ScriptOperation(Script.OperationType.SQL, toSql() + " ")); //$NON-NLS-1$
		return script;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DataTypeAttributes && toSql().equals(((DataTypeAttributes) obj).toSql());
	}

	@Override
	public int hashCode() {
		return toSql().hashCode();
	}
}
