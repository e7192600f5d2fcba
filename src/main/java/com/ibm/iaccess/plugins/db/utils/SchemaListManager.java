package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Schema;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.naming.NameException;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Schemas of a system from QSYS2.SYSSCHEMAS, and the schemas the user chose to see (kept per
 * system in the user's preferences).
 */
public class SchemaListManager {
	private static final String SELECT = "SELECT SCHEMA_NAME, SYSTEM_SCHEMA_NAME, SCHEMA_TEXT FROM QSYS2"; //$NON-NLS-1$
	private final DBEnvironment m_env;

	public SchemaListManager(DBEnvironment env) {
		m_env = env;
	}

	/** The schema with that system name; one named by the system name alone when it is not in the catalog. */
	public Schema getSchema(SystemIdentifier systemName) throws SQLException {
		List<Schema> found = query("WHERE SYSTEM_SCHEMA_NAME = ?", systemName.toDisplay()); //$NON-NLS-1$
		return found.isEmpty() ? new Schema(systemName, systemName) : found.get(0);
	}

	/** Every schema in the catalog, by name. */
	public List<Schema> getAllSchemas() throws SQLException {
		return query("ORDER BY SCHEMA_NAME"); //$NON-NLS-1$
	}

	public List<Schema> getUserSchemaList() throws SQLException {
		List<Schema> list = new ArrayList<Schema>();
		for (String name : node().get(m_env.getSystemName(), "").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$
			if (!name.isEmpty()) {
				try {
					list.add(getSchema(NameFactory.createSystemIdentifier(name, NameOrigin.QSYS2_CATALOG.SYSTEM_NAME)));
				} catch (NameException e) {
					Utils.logException("Stored schema name skipped", e); //$NON-NLS-1$
				}
			}
		}
		return list;
	}

	public void setUserSchemaList(List<Schema> schemas) {
		StringBuilder sb = new StringBuilder();
		for (Schema s : schemas) {
			sb.append(sb.length() > 0 ? "," : "").append(s.getSystemName().toDisplay()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		node().put(m_env.getSystemName(), sb.toString());
	}

	private static Preferences node() {
		return Preferences.userNodeForPackage(SchemaListManager.class).node("userSchemaList"); //$NON-NLS-1$
	}

	private List<Schema> query(String condition, String... params) throws SQLException {
		List<Schema> list = new ArrayList<Schema>();
		try (PreparedStatement ps = m_env.getConnection().prepareStatement(SELECT + m_env.getSeparator() + "SYSSCHEMAS " + condition)) { //$NON-NLS-1$
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					try {
						Schema s = new Schema(NameFactory.createSQLIdentifier(rs.getString(1), NameOrigin.QSYS2_CATALOG.SQL_NAME),
								NameFactory.createSystemIdentifier(rs.getString(2), NameOrigin.QSYS2_CATALOG.SYSTEM_NAME));
						s.setText(rs.getString(3));
						list.add(s);
					} catch (NameException e) {
						Utils.logException("Schema skipped", e); //$NON-NLS-1$
					}
				}
			}
		}
		return list;
	}
}
