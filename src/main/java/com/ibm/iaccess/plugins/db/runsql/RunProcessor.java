/*
 * Runs on a pool thread, started by RunSqlScripts.run with the whole script or the selected text.
 * It splits the text at every ';' and runs each nonblank piece on one Statement of the window's
 * connection, with the status bar busy for the whole run. A statement with a result set reports
 * its row count. Any other statement reports its update count and marks uncommitted changes. A
 * failing statement is reported, and the ones after it still run.
 */
package com.ibm.iaccess.plugins.db.runsql;

import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs the statements of a script, one after the other (separated by ';'), and reports each
 * result in the window's messages.
 */
class RunProcessor implements Runnable {

	enum RunType {
		ALL(AcsMriKeys_db.RUN_ALL), SELECTED(AcsMriKeys_db.RUN_SELECTED);

		private final String m_key;

		RunType(String key) {
			m_key = key;
		}

		String getAction() {
			return Utils.mri(m_key);
		}
	}

	private final RunSqlScripts m_rss;
	private final RunType m_runType;
	private final String m_script;

	RunProcessor(RunSqlScripts rss, RunType runType, String script) {
		m_rss = rss;
		m_runType = runType;
		m_script = script;
	}

	RunType getRunType() {
		return m_runType;
	}

	@Override
	public void run() {
		m_rss.getStatusBar().setBusy(true, this);
		try (Statement stmt = m_rss.getEnvironment().getConnection().createStatement()) {
			// The split does not look inside quotes or comments, so INSERT INTO T VALUES('a;b')
			// becomes the two pieces INSERT INTO T VALUES('a and b').
			for (String sql : m_script.split(";")) { //$NON-NLS-1$
				if (sql.trim().isEmpty()) {
					continue;
				}
				try {
					if (stmt.execute(sql.trim())) {
						try (ResultSet rs = stmt.getResultSet()) {
							// Rows are counted by reading every row without keeping any, so a
							// SELECT that returns 3 rows reports "3 rows".
							int rows = 0;
							while (rs.next()) {
								rows++;
							}
							m_rss.addMessage(sql.trim() + "\n  " + rows + " rows"); //$NON-NLS-1$ //$NON-NLS-2$
						}
					} else {
						m_rss.addMessage(sql.trim() + "\n  " + stmt.getUpdateCount() + " rows changed"); //$NON-NLS-1$ //$NON-NLS-2$
						m_rss.getStatusBar().setUncommittedChanges(true);
					}
				} catch (SQLException e) {
					m_rss.addMessage(sql.trim() + "\n  " + e.getMessage()); //$NON-NLS-1$
				}
			}
		} catch (SQLException | RunSqlScripts.NotConnectedException e) {
			m_rss.addMessage(e.getMessage());
		} finally {
			// This is in finally so that busy is cleared even when no statement could run.
			m_rss.getStatusBar().setBusy(false);
		}
	}
}
