package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.base.AcsLogUtil;
import com.ibm.iaccess.plugins.db.DBEnvironment;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * One statement of a script. The action number orders the statements of a script; the
 * description tells the user what the statement does.
 */
public class ScriptOperation {
	private int m_action;
	private final Script.OperationType m_type;
	private final String m_statement;
	private final String m_description;

	public ScriptOperation(Script.OperationType type, String statement) {
		this(0, type, statement, ""); //$NON-NLS-1$
	}

	public ScriptOperation(int action, Script.OperationType type, String statement, String description) {
		m_action = action;
		m_type = type;
		m_statement = statement;
		m_description = description;
	}

	public ScriptOperation setAction(int action) {
		m_action = action;
		return this;
	}

	public int getAction() {
		return m_action;
	}

	public String getStatement() {
		return m_statement;
	}

	public String getDescription() {
		return m_description;
	}

	/**
	 * Runs the statement; a CL command is passed to QSYS2.QCMDEXC as a parameter.
	 * @return true when it ran
	 */
	public boolean execute(DBEnvironment env) throws SQLException {
		AcsLogUtil.logFine("Running: " + m_statement); //$NON-NLS-1$
		if (m_type == Script.OperationType.CL) {
			try (CallableStatement cs = env.getConnection().prepareCall("CALL QSYS2" + env.getSeparator() + "QCMDEXC(?)")) { //$NON-NLS-1$ //$NON-NLS-2$
				cs.setString(1, m_statement);
				cs.execute();
			}
		} else {
			try (Statement stmt = env.getConnection().createStatement()) {
				stmt.execute(m_statement);
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return m_statement;
	}
}
