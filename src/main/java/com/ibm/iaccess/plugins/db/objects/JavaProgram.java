package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.DBEnvironment;

import java.util.Objects;

/**
 * A Java method behind a routine: an optional jar id, the class and the method.
 */
class JavaProgram extends ProgramInfo {
	private final String m_jarId;
	private final String m_className;
	private final String m_method;

	public JavaProgram(String jarId, String className, String method) {
		m_jarId = jarId;
		m_className = className;
		m_method = method;
	}

	public String getClassName() {
		return m_className;
	}

	@Override
	public String getDisplayName() {
		return m_className + (Objects.isNull(m_method) ? "" : "." + m_method); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public String getProgramType() {
		return "*NONE"; //$NON-NLS-1$
	}

	@Override
	public String getQualfiedDisplayName(DBEnvironment environment) {
		return (Objects.isNull(m_jarId) ? "" : m_jarId + ":") + getDisplayName(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** A Java external name is a string constant: 'jar:class.method'. */
	@Override
	public String getQualifiedNameForSQL(DBEnvironment environment) {
		return "'" + getQualfiedDisplayName(environment).replace("'", "''") + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
