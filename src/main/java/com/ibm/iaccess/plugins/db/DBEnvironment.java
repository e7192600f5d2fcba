package com.ibm.iaccess.plugins.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Objects;

/**
 * A connection to a database of a system, with the facts the plug-in's queries depend on.
 */
public class DBEnvironment {
	private final Connection m_connection;
	private final String m_system;
	private final String m_database;
	private final String m_user;
	private final int m_vrm;
	private final boolean m_systemNaming;
	private AcsJob m_serverJob = null;

	/**
	 * @param vrm the release of the system as VVRRMM, see {@link Constants}
	 * @param systemNaming true for system naming (schema/object), false for SQL naming (schema.object)
	 */
	public DBEnvironment(Connection connection, String system, String database, String user, int vrm, boolean systemNaming) {
		m_connection = connection;
		m_system = system;
		m_database = database;
		m_user = user;
		m_vrm = vrm;
		m_systemNaming = systemNaming;
	}

	public Connection getConnection() {
		return m_connection;
	}

	public String getSeparator() {
		return m_systemNaming ? "/" : "."; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean atVRMOrHigher(int vrm) {
		return m_vrm >= vrm;
	}

	public boolean atExactVRM(int vrm) {
		return m_vrm == vrm;
	}

	public String getUser() {
		return m_user;
	}

	public String getSystemName() {
		return m_system;
	}

	/** The system, followed by the database in parentheses when it is another one. */
	public String getSystemAndDBForPanelTitle() {
		return Objects.isNull(m_database) || m_database.equalsIgnoreCase(m_system) ? m_system : m_system + " (" + m_database + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The job that serves this connection, read once from the QSYS2.JOB_NAME register. */
	public AcsJob getServerJob() throws SQLException {
		if (Objects.isNull(m_serverJob)) {
			try (Statement stmt = m_connection.createStatement();
					ResultSet rs = stmt.executeQuery("SELECT QSYS2.JOB_NAME FROM SYSIBM.SYSDUMMY1")) { //$NON-NLS-1$
				rs.next();
				m_serverJob = new AcsJob(rs.getString(1));
			}
		}
		return m_serverJob;
	}
}
