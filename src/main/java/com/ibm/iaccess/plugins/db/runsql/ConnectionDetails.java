package com.ibm.iaccess.plugins.db.runsql;

import com.ibm.iaccess.plugins.db.DBEnvironment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Objects;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where the Run SQL Scripts window connects: the system and database, the JDBC URL and user,
 * and the name of the JDBC configuration whose properties are added (null for the default).
 */
public class ConnectionDetails {
	private static final Pattern VRM = Pattern.compile("V(\\d+)R(\\d+)M(\\d+)", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$
	private final String m_system;
	private final String m_database;
	private final String m_url;
	private final String m_user;
	private final String m_password;
	private String m_jdbcOptionsName;

	public ConnectionDetails(String system, String database, String url, String user, String password, String jdbcOptionsName) {
		m_system = system;
		m_database = database;
		m_url = url;
		m_user = user;
		m_password = password;
		m_jdbcOptionsName = jdbcOptionsName;
	}

	public String getJdbcOptionsName() {
		return m_jdbcOptionsName;
	}

	void setJdbcOptionsName(String name) {
		m_jdbcOptionsName = name;
	}

	public String getSystemAndDatabaseForDisplay() {
		return Objects.isNull(m_database) || m_database.equalsIgnoreCase(m_system) ? m_system : m_system + " (" + m_database + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Opens the connection with the configuration's properties, with auto commit off, and reads
	 * the release from the product version (VnRnMn; 0 when it has none).
	 */
	DBEnvironment connect() throws SQLException {
		Properties props = new Properties();
		props.setProperty("user", m_user); //$NON-NLS-1$
		props.setProperty("password", Objects.toString(m_password, "")); //$NON-NLS-1$ //$NON-NLS-2$
		if (Objects.nonNull(m_jdbcOptionsName)) {
			for (String pair : Settings.getInstance().getJdbcConfiguration(m_jdbcOptionsName).split(";")) { //$NON-NLS-1$
				int eq = pair.indexOf('=');
				if (eq > 0) {
					props.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		Connection c = DriverManager.getConnection(m_url, props);
		c.setAutoCommit(false);
		Matcher m = VRM.matcher(c.getMetaData().getDatabaseProductVersion());
		int vrm = m.find() ? Integer.parseInt(m.group(1)) * 10000 + Integer.parseInt(m.group(2)) * 100 + Integer.parseInt(m.group(3)) : 0;
		return new DBEnvironment(c, m_system, m_database, m_user, vrm, "system".equals(props.getProperty("naming"))); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
